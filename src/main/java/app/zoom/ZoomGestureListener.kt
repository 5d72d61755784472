/*
 * Handles gestures on the zoom image screen, chosen by kind. Kind 0 consumes double taps without
 * acting on them. Kind 1 turns a fling into a swipe direction. On a downward swipe, with
 * swipe-to-close enabled and the current image at zoom below 1.1, it disables swipe-to-close and
 * calls d() on the activity's back-pressed dispatcher. Other kinds fall back to the default
 * behavior.
 */
package app.zoom

import android.view.GestureDetector
import android.view.MotionEvent
import com.otaliastudios.zoom.ZoomImageView
import common.AngleRange
import common.AppLogger
import eu.garlatra.customer.views.activities.zoomImage.ZoomImageActivity
import ui.menu.listeners.SwipeDirection
import kotlin.math.atan2

class ZoomGestureListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(event: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                event.x
                target as AppLogger
                event.y
                true
            }
            else -> super.onDoubleTap(event)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return when (kind) {
            1 -> {
                // Angle of the swipe in degrees, 0 when the start event is missing
                var angle = 0.0
                if (e1 != null) {
                    val endX = e2.x
                    val endY = e2.y
                    // Flips y so that up is positive, and maps atan2 into 0 to 360 degrees. For
                    // example, a drag from (0,0) to (0,100) gives atan2(-100,0), which is -90
                    // degrees and shifts to 270, so it reads as DOWN.
                    angle = ((atan2((e1.y - endY).toDouble(), (endX - e1.x).toDouble()) + Math.PI) * 180.0 / Math.PI + 180.0) % 360.0
                }
                val swipeDirection = when {
                    AngleRange.isInRange(angle, 45.0f, 135.0f) -> SwipeDirection.UP
                    AngleRange.isInRange(angle, 0.0f, 45.0f) || AngleRange.isInRange(angle, 315.0f, 360.0f) -> SwipeDirection.RIGHT
                    AngleRange.isInRange(angle, 225.0f, 315.0f) -> SwipeDirection.DOWN
                    else -> SwipeDirection.LEFT
                }
                var activity = target as ZoomImageActivity
                if (activity.swipeToCloseEnabled && swipeDirection == SwipeDirection.DOWN) {
                    var zoomImage = activity.zoomImageViews!!
                    if ((zoomImage[activity.currentPosition] as ZoomImageView).zoom < 1.1) {
                        // Clearing the flag first stops any later fling from triggering another
                        // back press.
                        activity.swipeToCloseEnabled = false
                        activity.onBackPressedDispatcher.d()
                    }
                }
                true
            }
            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }
}
