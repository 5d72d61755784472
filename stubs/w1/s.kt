// Stands in for Compose UI's AndroidComposeView under its R8 name w1.s, as TaskRunnable (kind 4)
// re-sends a pending hover-exit event: x1 is the "hover exit pending" flag, r1 the event kept,
// E sends a motion event to the view.
package w1

import android.view.MotionEvent
import android.view.View

open class s(private val view: View) {
    @JvmField
    var x1: Boolean = false

    @JvmField
    var r1: MotionEvent? = null

    fun E(event: MotionEvent) {
        view.dispatchGenericMotionEvent(event)
    }
}
