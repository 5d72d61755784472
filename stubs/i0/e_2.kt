// Stands in for Compose's Animatable under its R8 name i0.e (d = value, e = snapTo, c = animateTo with
// the default-argument mask). Like the other i0 stand-ins it settles at once on its target.
package i0

import kotlin.coroutines.Continuation

class e_2(initial: Any?) {
    @Volatile
    private var current: Any? = initial

    fun d(): Any? = current

    fun e(target: Any?) {
        current = target
    }

    companion object {
        @JvmStatic
        fun c(store: e_2, target: Any?, spec: Any?, initialVelocity: Any?, continuation: Continuation<*>, mask: Int): Any? {
            store.current = target
            return Unit
        }
    }
}
