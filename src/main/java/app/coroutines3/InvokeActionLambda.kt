package app.coroutines3

import app.resource.Resource

/**
 * Calls action with resource on the caller's dispatcher; this function never switches threads.
 */
suspend fun invokeActionLambda(action: (Resource<Unit>) -> Unit, resource: Resource<Unit>) {
    action(resource)
}
