// Stands in for Compose foundation's ContentInViewNode (the scrollable's bring-into-view node)
// as the merged app.lambdas.DispatchLambda (kind 4, the animation's per-frame step) reads it:
// the queue of pending requests, the viewport size (packed floats), the visibility test, the
// pending reveal of the focused child and the scroll delta that the BringIntoViewSpec
// (LayoutOffset) gives for the first request not yet in view.
package app.scroll.animation

import geometry.Modifier
import kotlin.coroutines.Continuation
import vectors.NodeVector

class RequesterEntry(@JvmField val bounds: () -> Any?, @JvmField val continuation: Continuation<Unit>)

class BringRequesterNode {
    class Requesters {
        @JvmField val requests = NodeVector<RequesterEntry>()
    }

    @JvmField val requesters = Requesters()

    @JvmField var viewportSize: Long = 0L

    @JvmField var revealPending: Boolean = false

    /** Bounds of the focused child, in the viewport's coordinates (null when there is none). */
    @JvmField var focusedBounds: Modifier? = null

    fun currentBounds(): Modifier? = focusedBounds

    /** True when the rect lies inside a viewport of the packed size. */
    fun isVisible(rect: Modifier?, size: Long): Boolean {
        if (rect == null) return true
        val width = java.lang.Float.intBitsToFloat((size ushr 32).toInt())
        val height = java.lang.Float.intBitsToFloat(size.toInt())
        return rect.left >= 0f && rect.top >= 0f && rect.right <= width && rect.bottom <= height
    }

    /** The packed offset (floats) by which the viewport must scroll so that [rect] is in view. */
    fun relocationOffset(rect: Modifier, size: Long): Long {
        val spec = LayoutOffset()
        val width = java.lang.Float.intBitsToFloat((size ushr 32).toInt())
        val height = java.lang.Float.intBitsToFloat(size.toInt())
        val dx = spec.calculateScrollDistance(rect.left, rect.right - rect.left, width)
        val dy = spec.calculateScrollDistance(rect.top, rect.bottom - rect.top, height)
        return (java.lang.Float.floatToRawIntBits(dx).toLong() shl 32) or
            (java.lang.Float.floatToRawIntBits(dy).toLong() and 0xFFFFFFFFL)
    }

    companion object {
        /** The vertical scroll delta that brings the last pending request (or the focused child) into view. */
        @JvmStatic
        fun computeScrollOffset(node: BringRequesterNode, spec: LayoutOffset): Float {
            val requests = node.requesters.requests
            val rect = if (requests.isNotEmpty()) {
                (requests.content[requests.size - 1] as RequesterEntry).bounds.invoke() as Modifier?
            } else if (node.revealPending) node.currentBounds() else null
            if (rect == null) return 0f
            val height = java.lang.Float.intBitsToFloat(node.viewportSize.toInt())
            return spec.calculateScrollDistance(rect.top, rect.bottom - rect.top, height)
        }
    }
}

/** Compose's default BringIntoViewSpec: the least scroll that shows the item, leading edge first. */
open class LayoutOffset {
    open fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        val trailingEdge = offset + size
        return when {
            offset >= 0f && trailingEdge <= containerSize -> 0f
            offset < 0f && trailingEdge > containerSize -> 0f
            kotlin.math.abs(offset) < kotlin.math.abs(trailingEdge - containerSize) -> offset
            else -> trailingEdge - containerSize
        }
    }
}

class ScrollOffsetHolder {
    @JvmField var offset: Float = 0f
}
