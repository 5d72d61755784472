/*
 * Loads leaflets on the IO dispatcher. The result reaches the view model through a
 * LambdaDispatcher, and the leaflets live event holds the outcome. loadLeaflets stores its
 * coroutine job in the use case, so after repeated calls the stored job is the most recent one.
 */
package app.pelrotra

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.callbacks2.LambdaDispatcher
import app.holder.CartUseCase
import app.coroutines3.fetchAndDispatchOnCall
import app.observer.MutableLiveEvent
import app.resource.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Results from fetchPelroTra reach the ViewModel through the LambdaDispatcher built with kind
 * 4.
 */
class PelroTraViewModel(
    val storeUseCase: CartUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val leaflets = MutableLiveEvent<Resource>()

    fun loadLeaflets() {
        val onResult = LambdaDispatcher(this, 4)
        // The coroutine runs in a new scope tied to no lifecycle, so clearing this view model does
        // not cancel it.
        storeUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            fetchAndDispatchOnCall(storeUseCase, onResult)
        }
    }
}
