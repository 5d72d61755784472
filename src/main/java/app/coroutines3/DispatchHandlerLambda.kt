/*
 * Passes a resource straight to the gift card state updater.
 */
package app.coroutines3

import app.giftcard.GiftCardStateUpdater
import app.resource.Resource

suspend fun dispatchHandlerLambda(updater: GiftCardStateUpdater, resource: Resource) {
    updater(resource)
}
