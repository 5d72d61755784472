/*
 * Passes a ResetStateCoroutine for originalValue to anchoredDraggableState.G0.e together with
 * p0_2.UserInput.
 */
package app.scroll.animation

import Lh.I_2
import j0.p0_2

class UserInputResetCoroutine(
    private val anchoredDraggableState: C0_2,
    private val originalValue: Long
) : suspend (I_2) -> Unit {

    override suspend fun invoke(p1: I_2) {
        anchoredDraggableState.G0.e(p0_2.UserInput, ResetStateCoroutine(originalValue))
    }
}
