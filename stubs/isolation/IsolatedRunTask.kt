// Stands in for an R8-merged coroutine block and its cancellation marker (a library's "run in its
// own scope" helper): the block runs in the scope, and the marker names the runner that cancelled.
package isolation

import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class IsolatedRunTask(val runner: Any, val priority: Int, val block: suspend () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block()
    }
}

class IsolationCancelled(val runner: Any) : CancellationException("Cancelled by its runner")
