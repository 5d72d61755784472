/*
 * Passes a resource directly to the action handler and returns.
 */
package app.coroutines3

import app.scope.ActionHandler
import app.resource.Resource

suspend fun notifyHandlerLambda(handler: ActionHandler, resource: Resource) {
    handler(resource)
}
