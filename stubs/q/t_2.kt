// Stands in for AppCompat's fade listener of the action-mode bar under its R8 name q.t (kind 2: the
// bar faded out after the action mode ended): hides the bar, closes its popup and drops the fade.
package q

import android.view.View
import android.widget.PopupWindow
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

class t_2(private val owner: Any?, private val kind: Int) : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View) {
        if (kind != 2) return
        val delegate = (owner as l3.CallbackAdapter).holder as B_2
        delegate.z0?.visibility = View.GONE
        (delegate.A0 as PopupWindow?)?.dismiss()
        delegate.C0?.d(null)
        delegate.C0 = null
        app.viewtree.E_2.c(delegate.E0)
    }
}
