package app.coroutines3

import app.handler.ActionHandler
import app.resource.Resource

/**
 * Passes resource to handler unchanged; this function does no dispatcher switch itself.
 */
suspend fun notifyHandlerLambda(handler: ActionHandler, resource: Resource<Unit>) {
    handler(resource)
}
