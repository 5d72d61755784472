package app.ui.tooltip

import android.graphics.Rect
import android.view.View

/**
 * Run once the tooltip is laid out: moves the visible arrow (top arrow for a bubble below the
 * anchor, bottom arrow for one above) so that it points at the anchor's horizontal centre.
 */
class TooltipArrowPositioner(
    private val placement: TooltipPlacement,
    private val arrowBottom: View,
    private val arrowTop: View,
    private val root: View,
    private val anchorRect: Rect,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : Runnable {
    override fun run() {
        val arrow = if (placement == TooltipPlacement.BELOW) arrowTop else arrowBottom
        val rootLocation = IntArray(2)
        root.getLocationOnScreen(rootLocation)
        val x = anchorRect.centerX() - rootLocation[0] - arrow.width / 2
        arrow.translationX = x.coerceIn(0, (root.width - arrow.width).coerceAtLeast(0)).toFloat()
    }
}
