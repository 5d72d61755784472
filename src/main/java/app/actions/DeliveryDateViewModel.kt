package app.actions

import androidx.lifecycle.ViewModel
import app.handler.DispatchHandler
import app.observer.MutableLiveEvent
import app.presenters.ActionRouter
import adapters2.CallbackAdapter
import app.resource.Resource

/**
 * There are five event streams. ViewModelSetter writes each one by selector, and
 * DeliveryDateFragment observes all five.
 */
class DeliveryDateViewModel(private val amplitudeDetailsUseCase: CallbackAdapter,
                            val checkoutUseCase: DispatchHandler,
                            private val alcoholUseCase: ActionRouter) : ViewModel() {

    val timesState = MutableLiveEvent<Resource>()
    val closeState = MutableLiveEvent<Resource>()

    val datesState = MutableLiveEvent<Resource>()
    val selectionState = MutableLiveEvent<Resource>()
    val couponsState = MutableLiveEvent<Resource>()

}
