package app.coroutines3

import app.resource.Resource
import order.rate.ValueObserver

/**
 * Invokes the stored ValueObserver callback with a captured Resource.
 */
class ErrorCallbackInvoker(
    private val action: ValueObserver,
    private val result: Resource
) {
    /**
     * There is no context switch, so the observer runs on the caller's dispatcher.
     */
    suspend operator fun invoke() {
        action(result)
    }
}
