/*
 * Moves the G0 container by originalValue, keeping one axis: code 1 when G0.d is Horizontal,
 * otherwise code 2. The result goes through the overscroll object b when it exists and a.c() or
 * a.b() holds; otherwise it goes straight into the I0_2 lambda.
 */
package app.scroll.animation

import Lh.I_2

class SwipeAnimationCoroutine(
    private val anchoredDraggableState: C0_2,
    private val originalValue: Long
) : suspend (I_2) -> Unit {

    override suspend fun invoke(p1: I_2) {
        val scrollableContainer = anchoredDraggableState.G0
        // Keep only the component along the container's orientation
        val offset = if (scrollableContainer.d == Z_2.Horizontal) {
            Q1.o_2.a(originalValue, 0.0f, 0.0f, 1)
        } else {
            Q1.o_2.a(originalValue, 0.0f, 0.0f, 2)
        }
        // The cast lets the same lambda be called directly below or handed to overscroll.d.
        val scrollScope = I0_2(scrollableContainer, null) as suspend (Long) -> Any?
        val overscroll = scrollableContainer.b
        if (overscroll != null && (scrollableContainer.a.c() || scrollableContainer.a.b())) {
            overscroll.d(offset, scrollScope)
        } else {
            scrollScope(offset)
        }
    }

}
