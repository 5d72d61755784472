package app.tasks

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Gives tappable views a pressed look: the view dims while a finger is down and is restored on
 * release or cancel. Clicks still reach the view's own click listener.
 */
object ViewHelper {

    private const val PRESSED_ALPHA = 0.6f

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setUpView(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.alpha = PRESSED_ALPHA
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            false
        }
    }

    @JvmStatic
    fun applyPressEffect(vararg views: View) {
        views.forEach { setUpView(it) }
    }
}
