// Stands in for Compose's Transition helpers under their R8 name i0.D0: e = updateTransition(target,
// label) and a = createDeferredAnimation(converter, label) on a transition. The stand-in transition
// settles at once on its target.
package i0

object D0 {
    @JvmStatic
    fun e(targetState: Any?, label: String?, composer: Any?, changed: Int, defaults: Int): z0_2<Any?> =
        z0_2(targetState)

    @JvmStatic
    fun a(transition: z0_2<Any?>, converter: Any?, label: String?, composer: Any?, changed: Int, defaults: Int): Any? =
        Pair(transition, converter)
}
