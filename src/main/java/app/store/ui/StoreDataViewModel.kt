/*
 * Holds the use cases the store screen calls and six MutableLiveEvent streams of Resource results.
 * StoreDataObserver and StoreInfoLoader write into the streams from use-case callbacks.
 * StoreDataFragment observes each stream for the life of its view.
 */
package app.store.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import adapters2.CallbackAdapter
import app.holder.CartUseCase
import app.holder.ProductUseCase
import app.holder.UserUseCase
import app.observer.MutableLiveEvent
import app.resource.Resource

class StoreDataViewModel(
    val storeUseCase: CartUseCase,
    val userUseCase: UserUseCase,
    val productUseCase: ProductUseCase,
    savedStateHandle: SavedStateHandle,
    val amplitudeDetailsUseCase: CallbackAdapter
) : ViewModel() {

    /**
     * Written by StoreDataObserver for any status outside 0 to 4, such as the 5 that
     * StoreInfoLoader status 1 uses.
     */
    val storeUpdates: MutableLiveEvent<Resource> = MutableLiveEvent<Resource>()
    val itemUpdates: MutableLiveEvent<Resource> = MutableLiveEvent<Resource>()
    val infoUpdates: MutableLiveEvent<Resource> = MutableLiveEvent<Resource>()
    val liveOrderUpdates: MutableLiveEvent<Resource> = MutableLiveEvent<Resource>()
    val userUpdates: MutableLiveEvent<Resource> = MutableLiveEvent<Resource>()
    val branchUpdates: MutableLiveEvent<Resource> = MutableLiveEvent<Resource>()
}
