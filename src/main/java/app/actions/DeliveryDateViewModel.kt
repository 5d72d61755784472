package app.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart2.AlcoholCartRepository
import app.handler.DispatchHandler
import app.observer.MutableLiveEvent
import app.presenters.ActionRouter
import adapters2.CallbackAdapter
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.AlcoholRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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

    /** The amplitude-details use case: its first is the StoreRemoteSource, its second the running job. */
    val repository: CallbackAdapter get() = amplitudeDetailsUseCase

    /** Amplitude details land in timesState (observer kind 1), store details in closeState (kind 2). */
    val amplitudeSource: MutableLiveEvent<Resource> get() = timesState
    val storeResource: MutableLiveEvent<Resource> get() = closeState

    /** Books the slot: the cart's prices for it (v7/ShoppingCart/CheckAlcoholProducts) go to selectionState. */
    fun checkSlot(params: HashMap<String, Any>, couponIds: List<Int>?) {
        viewModelScope.launch {
            val repository = alcoholUseCase.target as AlcoholCartRepository
            ViewModelSetter(this@DeliveryDateViewModel, 3)(repository.checkAlcoholProducts(params, couponIds ?: emptyList()))
        }
    }

    /** Takes the products the slot can't deliver out of the cart; the new prices go to couponsState. */
    fun removeAlcoholProducts(body: AlcoholRequestBody) {
        viewModelScope.launch {
            val repository = alcoholUseCase.target as AlcoholCartRepository
            ViewModelSetter(this@DeliveryDateViewModel, 0)(repository.removeAlcoholProducts(body))
        }
    }
}

/**
 * The slots of one delivery date come with the checkout info (v7/Shoppingcart/GetCheckoutInfo, the
 * target is the app.cart2.OrderApi); the Resource (data: Checkout) is handed over on the main thread.
 */
fun DispatchHandler.getDeliverySlots(deliveryDate: String?, userAddressId: Int?, couponIds: List<Int>?, onResult: (Resource) -> Unit) {
    val requestParams = HashMap<String, String>()
    if (deliveryDate != null && deliveryDate.length > 0) requestParams["DeliveryDate"] = deliveryDate
    if (userAddressId != null && userAddressId != -1) requestParams["UserAddressID"] = "$userAddressId"
    val api = target as app.cart2.OrderApi
    CoroutineScope(Dispatchers.IO).launch {
        val result = api.getCheckoutInfo(requestParams, couponIds ?: emptyList())
        withContext(Dispatchers.Main) { onResult(result) }
    }
}
