/*
 * Calls action with value, giving the resource to the updater unchanged.
 */
package app.coroutines3

import app.giftcard.GiftCardStateUpdater
import app.resource.Resource

suspend fun paymentInvokeAction(action: GiftCardStateUpdater, value: Resource) {
    action.invoke(value)
}
