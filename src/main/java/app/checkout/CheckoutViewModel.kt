/*
 * Keeps the checkout screen's use cases and one live event per kind of result, so observers can
 * follow each result stream separately. Other checkout classes call the use cases directly through
 * the activity's view model. They pass StateUpdateFunction callbacks, which post each Resource to
 * one of these events chosen by an integer index. The class declares no methods, so all posting
 * happens through those callbacks.
 */
package app.checkout

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import adapters2.CallbackAdapter
import app.dispatch.ActionDispatcher
import app.di.DelegatingListener
import app.handler.DispatchHandler
import app.holder.CartUseCase
import app.holder.ProductUseCase
import app.holder.UserUseCase
import app.observer.MutableLiveEvent
import app.presenters.ActionRouter
import app.resource.Resource

/**
 * ViewModel of the checkout screen.
 *
 * Holds the checkout use cases and the live events, wrapping [Resource],
 * that their results are posted to.
 */
class CheckoutViewModel(
    val amplitudeDetailsUseCase: CallbackAdapter,
    val cartUseCase: CartUseCase,
    val checkoutUseCase: DispatchHandler,
    val tipUseCase: DelegatingListener,
    val paymentUseCase: ActionRouter,
    val shoppingCartUseCase: ActionDispatcher,
    val addressUseCase: DelegatingListener,
    val couponUseCase: UserUseCase,
    val favoriteUseCase: ProductUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Receives any result whose StateUpdateFunction index is outside 0 to 12.
     */
    val defaultState = MutableLiveEvent<Resource>()
    val paymentMethodState = MutableLiveEvent<Resource>()
    val tipState = MutableLiveEvent<Resource>()
    val productState = MutableLiveEvent<Resource>()
    val checkoutResultState = MutableLiveEvent<Resource>()
    val cartState = MutableLiveEvent<Resource>()
    val couponState = MutableLiveEvent<Resource>()
    val addressState = MutableLiveEvent<Resource>()
    val deliveryState = MutableLiveEvent<Resource>()
    val slotState = MutableLiveEvent<Resource>()
    val selectedAddressState = MutableLiveEvent<Resource>()
    val notesState = MutableLiveEvent<Resource>()
    val favoriteState = MutableLiveEvent<Resource>()
    /**
     * Index 5; removing a favorite posts here rather than to favoriteState.
     */
    val loadingState = MutableLiveEvent<Resource>()


}
