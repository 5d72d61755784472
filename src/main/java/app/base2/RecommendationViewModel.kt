/*
 * Holds the use cases the recommendation screen calls, together with seven live-event fields.
 * Callbacks fill these fields through LiveDataSetter, and the fragment observes them. Hilt builds
 * it with the injected use cases and the SavedStateHandle.
 */
package app.base2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import adapters2.CallbackAdapter as AmplitudeDetailsUseCase
import app.holder.CartUseCase
import app.holder.ProductUseCase
import app.holder.UserUseCase
import app.observer.MutableLiveEvent
import app.resource.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RecommendationViewModel @Inject constructor(
    val cartUseCase: CartUseCase,
    val userUseCase: UserUseCase,
    val productUseCase: ProductUseCase,
    savedStateHandle: SavedStateHandle,
    val amplitudeDetailsUseCase: AmplitudeDetailsUseCase
) : ViewModel() {

    /**
     * Held in the view model, these fields outlive the fragment's view, so each new view
     * re-observes the same instances.
     */
    val cartLiveData = MutableLiveEvent<Resource>()
    val loadingLiveData = MutableLiveEvent<Resource>()
    val errorLiveData = MutableLiveEvent<Resource>()
    val totalLiveData = MutableLiveEvent<Resource>()
    val branchLiveData = MutableLiveEvent<Resource>()
    val checkoutLiveData = MutableLiveEvent<Resource>()

    val productsLiveData = MutableLiveEvent<Resource>()
}
