package app.payment.accountmethods

import app.cart2.PaymentService
import eu.garlatra.customer.domain.requestBody.PaymentMethodRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.observer.MutableLiveEvent
import app.presenters.ActionRouter
import app.resource.Resource
import androidx.lifecycle.ViewModel

/**
 * ViewModel holding the payment use case and the payment state events.
 */
class PaymentViewModel(
    val paymentUseCase: ActionRouter
) : ViewModel() {
    /**
     * Each operation publishes its Resource on its own event stream, so an observer sees only that
     * operation's results.
     */
    val addCardState = MutableLiveEvent<Resource>()
    val defaultCardState = MutableLiveEvent<Resource>()
    val removeCardState = MutableLiveEvent<Resource>()
    val fetchMethodsState = MutableLiveEvent<Resource>()
    val saveChangesState = MutableLiveEvent<Resource>()

    /** Loads the saved payment methods of [type] (v7/payment/GetPaymentMethods) into [onResult], on the main thread. */
    fun getPaymentMethods(onResult: (Resource?) -> Unit, type: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = (paymentUseCase.target as PaymentService).getPaymentMethods(type)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /** Makes card [cardId] the default or not (v7/payment/EditPaymentMethod); [onResult] gets the answer on the main thread. */
    fun updatePaymentMethod(cardId: String?, isDefault: Boolean, methodType: Int, onResult: (Resource?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val body = PaymentMethodRequestBody(cardId = cardId, isDefault = isDefault, methodType = methodType)
            val result = (paymentUseCase.target as PaymentService).editPaymentMethod(body)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /** Asks for a SetupIntent to save a new card (v7/payment/GetSetupIntent); [onResult] gets it on the main thread. */
    fun getSetupIntent(onResult: (Resource?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = (paymentUseCase.target as PaymentService).getSetupIntent()
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /** Deletes saved card [methodId] (v7/payment/DeletePaymentMethod); [onResult] gets the answer on the main thread. */
    fun deletePaymentMethod(methodId: String?, onResult: (Resource?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = (paymentUseCase.target as PaymentService).deletePaymentMethod(methodId ?: "")
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }
}
