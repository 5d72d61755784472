// Stand-in for a coroutine-collecting callback of coil's compose painter.
package suppliers

import continuations.TaskContinuation

interface ValueSupplier {
    fun collectFlow(continuation: TaskContinuation): Any?
}
