/*
 * Holds the categories screen's use cases and three MutableLiveEvent holders, one per Resource
 * stream, which StateUpdater fills by kind: categories, cart count or amplitude details.
 */
package app.categories

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.holder.CartUseCase
import app.observer.MutableLiveEvent
import app.resource.Resource
import adapters2.CallbackAdapter

class CategoriesViewModel(
    val storeUseCase: CartUseCase,
    val cartUseCase: CartUseCase,
    val amplitudeDetailsUseCase: CallbackAdapter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val amplitudeDetailsState = MutableLiveEvent<Resource>()
    val categoriesState = MutableLiveEvent<Resource>()
    val cartState = MutableLiveEvent<Resource>()
}
