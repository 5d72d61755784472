package app.quanomex.ui

import android.view.GestureDetector
import android.view.MotionEvent
import eu.garlatra.customer.views.fragments.quanomex.quanomexWallet.SwipeRevealLayout

/**
 * Gesture listener for [SwipeRevealLayout] that marks the layout as dragging and stops
 * parent views from intercepting touches once the drag passes the layout's threshold.
 */
class SwipeRevealGestureListener(val layout: SwipeRevealLayout) :
    GestureDetector.SimpleOnGestureListener() {

    /**
     * Latches true once the drag offset reaches dragThreshold and stays true until the next down
     * event. This keeps the parent locked out for the rest of the gesture.
     */
    var isScrolling = false

    override fun onDown(e: MotionEvent): Boolean {
        // Initialize touch state on down
        layout.isDragging = false
        isScrolling = false
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        layout.isDragging = true  // Mark dragging as true

        // If we are in a parent view (like a RecyclerView), prevent interception
        layout.parent?.let { parent ->
            if (!isScrolling) {
                val dragOffset = SwipeRevealLayout.getDragOffset(layout)
                // Disallow parent to intercept if the drag offset is significant
                if (dragOffset >= layout.dragThreshold) {
                    isScrolling = true  // Mark scrolling to lock out further intercepts
                }
            }

            // Request that parent views do not intercept touch events when scrolling
            parent.requestDisallowInterceptTouchEvent(isScrolling)
        }

        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        layout.isDragging = true  // Mark dragging

        return false
    }
}
