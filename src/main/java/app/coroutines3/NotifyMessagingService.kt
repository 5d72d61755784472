/*
 * Delivers a Resource to a DispatchingFunction sink by calling it directly.
 */
package app.coroutines3

import app.messaging.DispatchingFunction
import app.resource.Resource

internal fun notifyMessagingService(sink: DispatchingFunction, state: Resource) {
    sink(state)
}
