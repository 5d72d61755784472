/*
 * Passes a resource straight to the state forwarder, returning nothing.
 */
package app.coroutines3

import app.giftcard4.StateForwarder
import app.resource.Resource

suspend fun dispatchOutcomeLambda(forwarder: StateForwarder, resource: Resource) {
    forwarder(resource)
}
