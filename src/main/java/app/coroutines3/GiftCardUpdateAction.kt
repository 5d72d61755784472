/*
 * Forwards value to action's invoke; nothing is returned or checked.
 */
package app.coroutines3

import app.quanomex.ui.OfferStateObserver
import app.resource.Resource

suspend fun giftCardUpdateAction(action: OfferStateObserver, value: Resource) {
    action.invoke(value)
}
