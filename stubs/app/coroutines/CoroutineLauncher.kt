// Stand-in for kotlinx.coroutines' `launch` builder (BuildersKt.launch$default), which the code
// calls under this name as launch(scope, context, start, block, defaultsMask).
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext as kotlinWithContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object CoroutineLauncher {
    /** A null context or start takes the builder's default, as the defaults mask says. */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend (CoroutineScope) -> Unit,
        mask: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { block(this) }

    /** withContext (BuildersKt.withContext), under the three names the request jobs call it by. */
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinWithContext(context, block)

    suspend fun <T> j(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinWithContext(context, block)

    suspend fun <T> launchInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinWithContext(context, block)
}
