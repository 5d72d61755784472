// Stands in for the restart lambda of AnimatedContent(transition, ...) under its R8 name B0.Y1: it
// holds the call's arguments for the recompose scope.
package B0

class Y1_2(
    @JvmField val a: i0.z0_2<Any?>,
    @JvmField val b: W0.q_2,
    @JvmField val c: (Any?) -> Any?,
    @JvmField val d: W0.i_2,
    @JvmField val e: (Any?) -> Any?,
    @JvmField val f: Function4<Any?, Any?, Any?, Any?, Any?>,
    @JvmField val g: Int,
    @JvmField val h: Int
)
