/*
 * Fetches the payment methods for an id through the router's payment repository, then invokes the
 * callback with that result on the main dispatcher.
 */
package app.coroutines3

import app.cart2.PaymentService as PaymentRepository
import app.presenters.ActionRouter
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadByIdAndDispatch(holder: ActionRouter, id: Int, callback: (Resource?) -> Unit) {
    val repository = holder.target as PaymentRepository
    val loadResult = repository.getPaymentMethods(id)
    withContext(Dispatchers.Main) {
                callback.invoke(loadResult)
    }
}
