// Stands in for androidx.core's ViewPropertyAnimatorCompat under an R8 name (a = alpha, b = cancel,
// d = setListener): hands on to the served one.
package app.viewtree

import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListener

class V_2(private val animator: ViewPropertyAnimatorCompat) {
    fun a(value: Float): V_2 {
        animator.alpha(value)
        return this
    }

    fun b() {
        animator.cancel()
    }

    fun d(listener: ViewPropertyAnimatorListener?): V_2 {
        animator.setListener(listener)
        return this
    }
}
