package app.scope

import Lh.I_2
import Lh.q0_2
import Lh.r0_2
import kotlin.coroutines.CoroutineContext

/**
 * [AutoCloseable] wrapper around a coroutine scope.
 * Closing cancels the job of the scope's context, if there is one.
 */
class ScopeCloseable(override val coroutineContext: CoroutineContext) : AutoCloseable, I_2 {
    /**
     * A null cause is passed, so the job is cancelled without a specific exception.
     */
    override fun close() {
        (coroutineContext.get(q0_2.a) as r0_2?)?.cancel(null)
    }
}
