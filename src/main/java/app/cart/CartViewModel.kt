/*
 * Holds the cart screen's use cases and one live event per kind of request result. A caller hands
 * a use case a CartLiveDataSetter built with a kind number, and the setter writes the finished
 * Resource into the matching field here. Kinds 0 to 8 map to cardResult through userResult, and
 * any higher kind maps to productAddResult. Each field is created once, along with the view model.
 */
package app.cart

import adapters2.CallbackAdapter
import androidx.lifecycle.ViewModel
import app.di.DelegatingListener
import app.holder.CartUseCase
import app.holder.ProductUseCase
import app.holder.UserUseCase
import app.observer.MutableLiveEvent
import app.resource.Resource

class CartViewModel(
    val cartUseCase: CartUseCase,
    val productUseCase: ProductUseCase,
    val offerUseCase: CartUseCase,
    val favoriteUseCase: ProductUseCase,
    val amplitudeDetailsUseCase: CallbackAdapter,
    val addressUseCase: DelegatingListener,
    val userUseCase: UserUseCase
) : ViewModel() {
    val cartResult = MutableLiveEvent<Resource>()
    val userResult = MutableLiveEvent<Resource>()
    val addressResult = MutableLiveEvent<Resource>()
    val cartItemResult = MutableLiveEvent<Resource>()
    val offerResult = MutableLiveEvent<Resource>()
    val productAddResult = MutableLiveEvent<Resource>()
    val favoriteResult = MutableLiveEvent<Resource>()
    val productResult = MutableLiveEvent<Resource>()
    val cardResult = MutableLiveEvent<Resource>()
    val dateOfBirthResult = MutableLiveEvent<Resource>()
    val amplitudeDetailsState = MutableLiveEvent<Resource>()
}
