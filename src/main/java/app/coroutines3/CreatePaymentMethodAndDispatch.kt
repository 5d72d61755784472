/*
 * Turns a phone and default flag into a payment-method request, submits it via the router's
 * repository, and delivers the result on the main dispatcher.
 */
package app.coroutines3

import app.cart2.PaymentService as PaymentRepository
import app.payment.accountmethods.PaymentStateUpdater
import app.presenters.ActionRouter
import eu.garlatra.customer.domain.requestBody.PaymentMethodRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun createPaymentMethodAndDispatch(
    phone: String,
    isDefault: Boolean,
    holder: ActionRouter,
    onResult: PaymentStateUpdater) {
    val requestBody = PaymentMethodRequestBody(
        uid = phone,
        isDefault = isDefault
    )
    // A target of any other type makes this cast throw ClassCastException.
    val repository = holder.target as PaymentRepository
    val saveResult = repository.editPaymentMethod(requestBody)

    withContext(Dispatchers.Main) {
                onResult.invoke(saveResult)
    }
}
