// Stand-in for ViewCompat.onApplyWindowInsets under an R8 name (the view's own inset handling) and
// for ViewCompat.animate (a).
package app.viewtree

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object P_2 {
    @JvmStatic
    fun dispatchInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = ViewCompat.onApplyWindowInsets(view, insets)

    @JvmStatic
    fun a(view: View?): V_2 = V_2(ViewCompat.animate(view!!))
}
