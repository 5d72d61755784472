/*
 * Delivers a resource unchanged to the order info result handler.
 */
package app.coroutines3

import app.orderinformation.OrderInfoResultHandler
import app.resource.Resource

suspend fun forwardCallbackLambda(handler: OrderInfoResultHandler, resource: Resource) {
    handler(resource)
}
