// Stands in for the coroutine body of Compose's transition effect under the R8 name i0.x0 (the
// transition, the continuation): run as a launched block it settles the transition on its target state.
package i0

class x0_2(private val transition: z0_2<*>, private val completion: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        (transition.a as TransitionStateStandIn<Any?>).current = transition.d.value
        return Unit
    }
}
