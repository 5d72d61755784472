/*
 * Reads the Stripe settings through the dispatcher's target, cast to the settings API, and
 * delivers the result to the callback on the main dispatcher.
 */
package app.coroutines3

import app.cart2.StripeSettingsApi
import app.dispatch.ActionDispatcher
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadDefaultAndDispatch(holder: ActionDispatcher, callback: (Resource?) -> Unit) {
    val repository = holder.target as StripeSettingsApi
    val loadResult = repository.getStripeSettings()
    withContext(Dispatchers.Main) {
                callback.invoke(loadResult)
    }
}
