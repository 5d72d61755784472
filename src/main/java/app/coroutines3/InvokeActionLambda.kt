/*
 * Calls the given action once with the resource and returns.
 */
package app.coroutines3

import app.resource.Resource

suspend fun invokeActionLambda(action: (Resource) -> Unit, resource: Resource) {
    action(resource)
}
