package app.payment.accountmethods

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
}
