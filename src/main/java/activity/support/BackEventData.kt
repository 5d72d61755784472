/*
 * Copies the touch position, progress and swipe edge of a platform BackEvent into plain fields
 * once, at construction, through DeviceContextCompat. The event itself is not kept.
 */
package activity.support

import android.window.BackEvent
import compat.DeviceContextCompat

class BackEventData(
    backEvent: BackEvent,
) {
    val touchX: Float = DeviceContextCompat.touchX(backEvent)

    val touchY: Float = DeviceContextCompat.touchY(backEvent)

    val progress: Float = DeviceContextCompat.progress(backEvent)

    val swipeEdge: Int = DeviceContextCompat.swipeEdge(backEvent)

    /**
     * Prints as BackEventCompat{touchX=…, touchY=…, progress=…, swipeEdge=…}, in field order.
     */
    override fun toString(): String =
        StringBuilder().apply {
            append("BackEventCompat{")
            append("touchX=").append(touchX).append(", ")
            append("touchY=").append(touchY).append(", ")
            append("progress=").append(progress).append(", ")
            append("swipeEdge=").append(swipeEdge)
            append('}')
        }.toString()

}
