// Stands in for the restart lambda of AnimatedContent(targetState, ...) under its R8 name h0.d: it holds
// the call's arguments for the recompose scope.
package h0

class d_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: String?,
    @JvmField val f: Any?,
    @JvmField val g: Any?,
    @JvmField val h: Int,
    @JvmField val i: Int
)
