// Stands in for kotlinx.coroutines' CoroutineScopeKt under its R8 name Lh.J (a = CoroutineScope(context)).
package Lh

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

object J_2 {
    @JvmStatic
    fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
