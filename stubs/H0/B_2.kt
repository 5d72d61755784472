// Stands in for the restart lambda of LazyRow/LazyColumn under its R8 name H0.B: it holds the call's
// arguments for the recompose scope.
package H0

class B_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val g: Boolean,
    @JvmField val h: (Any?) -> Any?,
    @JvmField val i: Int,
    @JvmField val j: Int
)
