// Stands in for Compose foundation's lazy-layout interval content that the merged
// app.lambdas.DispatchLambda (kind 6) builds from the latest content lambda, the span/key lambda
// and the item count.
package blocks

class ComposeBlock(
    @JvmField val content: Function4<Any?, Any?, Any?, Any?, Any?>,
    @JvmField val onResult: (Int) -> Int,
    @JvmField val itemCount: Int,
) {
    fun mapIndex(index: Int): Int = onResult(index)
}
