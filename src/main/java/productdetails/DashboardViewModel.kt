package productdetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import adapters2.CallbackAdapter
import app.observer.MutableLiveEvent
import app.resource.Resource
import app.holder.ProductUseCase
import app.holder.UserUseCase

/**
 * View model for dashboard.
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
     * Load products.
     */
    fun loadProducts(page: Int, pageSize: Int, categoryId: Int, order: Int) {
        // The paging and sort arguments are passed on unchanged, with no range checks here.
        productUseCase.loadProducts(
            page,
            pageSize,
            categoryId,
            order,
            ValueSetter(this, 9)
        )
    }

}
