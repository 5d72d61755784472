// Stand-in for a library runnable that requests focus for a view (kind 2 also shows the keyboard).
package app.forms

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class ViewFocusRunnable(val view: View, val kind: Int) : Runnable {
    override fun run() {
        view.requestFocus()
        if (kind == 2) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, 0)
        }
    }
}
