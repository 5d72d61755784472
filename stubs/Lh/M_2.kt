// Stands in for kotlinx.coroutines' BuildersKt under its R8 name Lh.M (d = launch with the
// default-argument mask, e = runBlocking).
package Lh

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object M_2 {
    @JvmStatic
    fun d(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    @JvmStatic
    fun <T> e(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = runBlocking(context, block)
}
