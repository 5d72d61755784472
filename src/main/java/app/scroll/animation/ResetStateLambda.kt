/*
 * Calls K0_2.a with scope.a, its h, the stored originalValue and 1.
 */
package app.scroll.animation

class ResetStateCoroutine(
    private val originalValue: Long
) : suspend (H0_2) -> Unit {

    override suspend fun invoke(scope: H0_2) {
        val node = scope.a
        K0_2.a(node, node.h, originalValue, 1)
    }

}
