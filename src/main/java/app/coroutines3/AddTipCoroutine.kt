/*
 * Builds a tip request from the arguments, sends it through the AddTipApi held by the listener,
 * then passes the response to cb inside CoroutineLauncher.withContext on ContextHolder.dispatcher.
 */
package app.coroutines3

import app.cart2.AddTipApi
import app.checkout.StateUpdateFunction
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder
import app.di.DelegatingListener
import eu.garlatra.customer.domain.requestBody.AddTipRequestBodyRequestBody

suspend fun makeCoroutine3(
    addTip: Boolean?,
    tip: Int?,
    addons: String?,
    guestCount: Int?,
    items: List<Int?>,
    isCustom: Boolean?,
    cusTip: Int?,
    included: DelegatingListener,
    cb: StateUpdateFunction
) {
    // A null tip stays null here, but a null guestCount becomes the text "null".
    val requestBody = AddTipRequestBodyRequestBody(
        addTip,
        tip?.toString(),
        addons,
        guestCount.toString(),
        items
    )
    // Only an explicit true counts as custom; false or null send cusTip as tipPercent, so exactly
    // one of the two fields is set.
    if (isCustom == true) {
        requestBody.customtip = cusTip.toString()
    } else {
        requestBody.tipPercent = cusTip.toString()
    }
    val service = included.target as AddTipApi
    val result = service.addTip(requestBody)
    CoroutineLauncher.withContext(ContextHolder.dispatcher) {
        cb.invoke(result)
    }
}
