package productdetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import adapters2.CallbackAdapter
import app.observer.MutableLiveEvent
import app.resource.Resource
import app.holder.ProductUseCase
import app.holder.UserUseCase
import app.cart2.OrderRepository
import androidx.lifecycle.viewModelScope
import eu.garlatra.customer.domain.requestBody.OrderRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model of the product details screen (ProductDetailsActivity): the product, the cart and
 * live-order changes made there, its favourite flag and the customer's date of birth (age check).
 */
class DashboardViewModel(
    val productUseCase: ProductUseCase,
    val userUseCase: UserUseCase,
    val favoriteUseCase: ProductUseCase,
    val liveOrdersUseCase: CallbackAdapter,
    val orderUseCase: UserUseCase,
    val amplitudeDetailsUseCase: CallbackAdapter,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    // Events carrying use case results to the UI.
    val productsLiveData = MutableLiveEvent<Resource?>()
    val brandsLiveData = MutableLiveEvent<Resource?>()
    val userLiveData = MutableLiveEvent<Resource?>()
    val favoritesLiveData = MutableLiveEvent<Resource?>()
    val ordersLiveData = MutableLiveEvent<Resource?>()
    val liveOrdersLiveData = MutableLiveEvent<Resource?>()
    val offersLiveData = MutableLiveEvent<Resource?>()
    val amplitudeLiveData = MutableLiveEvent<Resource?>()
    val stateLiveData = MutableLiveEvent<Resource?>()
    val dateOfBirthLiveData = MutableLiveEvent<Resource?>()
    val errorLiveData = MutableLiveEvent<Resource?>()
    /**
     * This event also receives results from any ValueSetter whose index is outside 0 to 10.
     */
    val loadingLiveData = MutableLiveEvent<Resource?>()

    /**
     * Each call passes a new ValueSetter bound to this view model, so the use case result arrives
     * on one of its events.
     */
    fun updateDateOfBirth(dateOfBirth: String) {
        userUseCase.saveDateOfBirth(
            dateOfBirth,
            ValueSetter(this, 4)
        )
    }

    /**
     * Puts [quantity] of the product in the cart of the branch (the product details screen's
     * plus/minus and its product lists); the answer arrives on amplitudeLiveData.
     */
    fun loadProducts(productId: Int, quantity: Int, branchId: Int, addedFrom: Int) {
        productUseCase.addToCart(
            productId,
            quantity,
            branchId,
            addedFrom,
            ValueSetter(this, 9)
        )
    }

    /** The product's details; they arrive on productsLiveData. */
    fun loadProductDetails(productId: Int, branchId: Int) {
        productUseCase.getProductDetails(productId, branchId, ValueSetter(this, 1))
    }

    /**
     * Sets the product's quantity in the live order [orderId] (v7/Consumer/AddProductToLiveOrder;
     * updateQuantity when the order already holds it); the answer arrives on offersLiveData.
     */
    fun updateLiveOrderItem(orderId: Int, productId: Int, quantity: Int, branchId: Int, updateQuantity: Boolean, addedFrom: Int?) {
        liveOrdersUseCase.requestLiveOrder(orderId, productId, quantity, branchId, addedFrom, updateQuantity, false, ValueSetter(this, 6))
    }

    /** Takes the product out of the live order (v7/Consumer/RemovedProductFromLiveOrder). */
    fun removeLiveOrderItem(orderId: Int, productId: Int, branchId: Int) {
        val onResult = ValueSetter(this, 6)
        viewModelScope.launch(Dispatchers.IO) {
            val result = (orderUseCase.repository as OrderRepository)
                .removeProductFromLiveOrder(OrderRequestBody(OrderID = orderId, StoreBranchID = branchId, ProductID = productId))
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

}
