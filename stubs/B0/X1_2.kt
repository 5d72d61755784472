// Stands in for AnimatedContent's per-state content lambda under its R8 name B0.X1: invoked with the
// composer and changed flags, it composes content(scope, state).
package B0

class X1_2(
    @JvmField val a: i0.z0_2<Any?>,
    @JvmField val b: Any?,
    @JvmField val c: (Any?) -> Any?,
    @JvmField val d: h0.n_2<Any?>,
    @JvmField val e: MutableList<Any?>,
    @JvmField val f: Function4<Any?, Any?, Any?, Any?, Any?>,
    @JvmField val g: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = f.invoke(d, b, composer, 0)
}
