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

    // The same press effect under the names the gift card screens call it by; a null view is
    // skipped.
    @JvmStatic
    fun prepareClickable(view: View?) {
        if (view != null) setUpView(view)
    }

    /** Makes two views (e.g. two buttons side by side) equally tall, as tall as the taller, once laid out. */
    @JvmStatic
    fun setHeight(first: View, second: View) {
        first.post {
            val height = maxOf(first.height, second.height)
            if (height > 0) {
                first.layoutParams = first.layoutParams.apply { this.height = height }
                second.layoutParams = second.layoutParams.apply { this.height = height }
            }
        }
    }

    @JvmStatic
    fun setupClickable(view: View?) {
        if (view != null) setUpView(view)
    }

    @JvmStatic
    fun applyClickEffect(view: View?) {
        if (view != null) setUpView(view)
    }

    @JvmStatic
    fun applyClickEffects(first: View, vararg views: View) {
        setUpView(first)
        views.forEach { setUpView(it) }
    }

    @JvmStatic
    fun prepareViews(vararg views: View?) {
        views.forEach { if (it != null) setUpView(it) }
    }

    /** A short scale pulse that draws the eye to a newly shown row. */
    @JvmStatic
    fun pulse(view: View) {
        view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(120).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
        }.start()
    }
}
