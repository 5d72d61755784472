/*
 * Holds the cart use case and two one-shot result streams, one for adding a special request and
 * one for clearing it. The activity's click listener and clearCart both start work on cartUseCase.
 */
package app.specialrequest

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines3.ActionFetchDispatch
import app.holder.CartUseCase
import app.observer.MutableLiveEvent
import app.resource.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpecialRequestViewModel(
    val cartUseCase: CartUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel(){

    val _addResult = MutableLiveEvent<Resource>()
    val _clearResult = MutableLiveEvent<Resource>()

    /**
     * Pairs the use case with a kind 1 handler, which writes to _clearResult when invoked. The IO
     * job replaces cartUseCase.job.
     */
    fun clearCart() {
        val onResult = SpecialRequestResultHandler(this, 1)
        val cartUseCase = cartUseCase
        cartUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            ActionFetchDispatch(cartUseCase, onResult)
        }
    }
}
