// Stand-in for kotlinx.coroutines' collect of a source flow: collects the block's source when it is
// a Flow, and finishes at once otherwise.
package flows

import continuations.TaskContinuation
import imageloading.ImageLoadBlock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

object FlowBuilder {
    @JvmStatic
    fun collectInto(block: ImageLoadBlock, continuation: TaskContinuation): Any? {
        val flow = block.source as? Flow<*> ?: return Unit
        val collect: suspend () -> Unit = { flow.collect() }
        @Suppress("UNCHECKED_CAST")
        return (collect as (kotlin.coroutines.Continuation<Unit>) -> Any?).invoke(continuation as kotlin.coroutines.Continuation<Unit>)
    }
}
