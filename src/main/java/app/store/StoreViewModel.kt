/*
 * Holds the store screen's use cases and the MutableLiveEvent channels through which their results
 * reach the UI. StoreStateSetter writes to these channels and observers such as StoreStateObserver
 * react to them. The savedStateHandle is accepted but not kept as a property.
 */
package app.store

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import adapters2.CallbackAdapter
import app.observer.MutableLiveEvent
import app.resource.Resource
import app.holder.CartUseCase
import app.holder.ProductUseCase
import app.holder.UserUseCase

class StoreViewModel(
    val cartUseCase: CartUseCase,
    val storeUseCase: CartUseCase,
    val productUseCase: ProductUseCase,
    val userUseCase: UserUseCase,
    val amplitudeDetailsUseCase: CallbackAdapter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val cartAddState = MutableLiveEvent<Resource>()
    val removeProductState = MutableLiveEvent<Resource>()
    val userState = MutableLiveEvent<Resource>()
    val storeState = MutableLiveEvent<Resource>()
    val cartCountState = MutableLiveEvent<Resource>()
    /**
     * StoreStateSetter has no case that writes notifyState.
     */
    val notifyState = MutableLiveEvent<Resource>()
    val productsState = MutableLiveEvent<Resource>()
}
