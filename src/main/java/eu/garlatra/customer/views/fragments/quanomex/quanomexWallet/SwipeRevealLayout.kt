package eu.garlatra.customer.views.fragments.quanomex.quanomexWallet

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import app.quanomex.ui.SwipeRevealGestureListener

/**
 * A row whose front child (the last one) can be dragged to the left to reveal the buttons of the
 * child behind it. The buttons count as shown once the front is dragged past half their width.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    companion object {
        /** How far the front child is dragged from its closed position, in pixels. */
        @JvmStatic
        fun getDragOffset(layout: SwipeRevealLayout): Float = -layout.frontTranslation()
    }

    var isDragging = false

    /** Drag offset in pixels after which the parent may no longer intercept the gesture. */
    var dragThreshold = 8 * resources.displayMetrics.density

    private var swipeEnabled = true
    private var onButtonsShow: (() -> Unit)? = null
    private var onButtonsHide: (() -> Unit)? = null
    private var buttonsShown = false
    private var downX = 0f
    private val gestureDetector = GestureDetector(context, SwipeRevealGestureListener(this))

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    fun setOnButtonsShow(action: () -> Unit) {
        onButtonsShow = action
    }

    fun setOnButtonsHide(action: () -> Unit) {
        onButtonsHide = action
    }

    /** Moves the front child back over the buttons. */
    fun close(animated: Boolean) {
        val front = frontChild() ?: return
        if (animated) front.animate().translationX(0f).start() else front.translationX = 0f
        if (buttonsShown) {
            buttonsShown = false
            onButtonsHide?.invoke()
        }
    }

    private fun frontChild() = if (childCount > 1) getChildAt(childCount - 1) else null

    private fun frontTranslation() = frontChild()?.translationX ?: 0f

    private fun revealWidth() = if (childCount > 1) getChildAt(0).width.toFloat() else 0f

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnabled) return false
        gestureDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) downX = event.x
        return isDragging && getDragOffset(this) >= dragThreshold
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnabled) return super.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        val front = frontChild() ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_MOVE -> {
                val base = if (buttonsShown) -revealWidth() else 0f
                front.translationX = (base + event.x - downX).coerceIn(-revealWidth(), 0f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (getDragOffset(this) > revealWidth() / 2) {
                    front.animate().translationX(-revealWidth()).start()
                    if (!buttonsShown) {
                        buttonsShown = true
                        onButtonsShow?.invoke()
                    }
                } else {
                    close(true)
                }
                isDragging = false
            }
        }
        return true
    }
}
