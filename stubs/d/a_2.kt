// Stands in for Compose's LazyList layout under the R8 name d.a: d lays out the lazy list (modifier,
// state, padding, reverse layout, fling, scroll enabled, alignments and arrangements, content). The
// stand-in composer has no layout nodes, so it runs no layout.
package d

object a_2 {
    @JvmStatic
    fun d(
        modifier: Any?, state: Any?, contentPadding: Any?, reverseLayout: Boolean, flingBehavior: Any?,
        userScrollEnabled: Boolean, verticalAlignment: Any?, horizontalArrangement: Any?,
        horizontalAlignment: Any?, verticalArrangement: Any?, content: (Any?) -> Any?, composer: Any?,
        changed: Int, changed1: Int, defaults: Int
    ) {
    }
}
