// Stand-ins for Compose's lazy grid state as the merged holder reads it: the layout info with its
// visible items, the scroll position states and the snap call.
package p0

import K0.IntState

interface MeasuredItem {
    val index: Int
    val offset: Int
    val size: Int
}

interface AnimatedNode {
    interface LayoutInfo {
        val itemCount: Int
        val visibleItems: Any
        val spacing: Int
    }

    interface ScrollPosition {
        val indexState: IntState
        val offsetState: IntState
    }

    val scrollPosition: ScrollPosition
    fun currentLayout(): LayoutInfo
    fun snapTo(index: Int, offset: Int)
}
