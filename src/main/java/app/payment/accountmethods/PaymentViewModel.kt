package app.payment.accountmethods

import app.cart2.PaymentService
import app.coroutines3.loadByIdAndDispatch
import app.coroutines3.makeCoroutine
import app.coroutines3.paymentMethodRequestCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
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

    private val job = SupervisorJob()

    /** Loads the saved payment methods of [type] (v7/payment/GetPaymentMethods) into [onResult], on the main thread. */
    fun getPaymentMethods(onResult: (Resource?) -> Unit, type: Int) {
        CoroutineScope(Dispatchers.IO + job).launch { loadByIdAndDispatch(paymentUseCase, type, onResult) }
    }

    /**
     * Saves card [cardId] (a card confirmed with Stripe, or a saved card with its new default flag)
     * through v7/payment/AddCreditCard; [onResult] gets the saved method on the main thread.
     */
    fun updatePaymentMethod(cardId: String?, isDefault: Boolean, methodType: Int, onResult: (Resource?) -> Unit) {
        CoroutineScope(Dispatchers.IO + job).launch {
            paymentUseCase.paymentMethodRequestCoroutine(isDefault, cardId ?: "", methodType, onResult)
        }
    }

    /** Asks for a SetupIntent to save a new card (v7/payment/GetSetupIntent); [onResult] gets it on the main thread. */
    fun getSetupIntent(onResult: (Resource?) -> Unit) {
        CoroutineScope(Dispatchers.IO + job).launch { makeCoroutine(paymentUseCase, onResult) }
    }

    /** Deletes saved card [methodId] (v7/payment/DeletePaymentMethod); [onResult] gets the answer on the main thread. */
    fun deletePaymentMethod(methodId: String?, onResult: (Resource?) -> Unit) {
        CoroutineScope(Dispatchers.IO + job).launch {
            val result = (paymentUseCase.target as PaymentService).deletePaymentMethod(methodId ?: "")
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }
}
