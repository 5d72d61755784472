package app.quanomex.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart2.ConsumerRepository
import app.cart2.ContentRepository
import app.cart2.LiveOrderService
import app.cart2.QuanomexRemoteDataSource
import app.cart2.StripeSettingsApi
import app.holder.ProductUseCase
import app.holder.UserUseCase
import app.observer.MutableLiveEvent
import app.resource.Resource
import kotlinx.coroutines.launch

/**
 * Home tab data beyond what MainDataLoader caches: live orders, the user, Stripe settings and the
 * user's stars. QuanomexHomeObserver handles each LiveData by its kind (0 live orders, 1 user,
 * 2 Stripe settings, 3 removed product, 4 date of birth, 5 added product, 6 stars).
 */
class QuanomexHomeViewModel(
    private val consumerRepository: ConsumerRepository,
    private val liveOrderService: LiveOrderService,
    private val stripeSettingsApi: StripeSettingsApi,
    private val quanomexRemoteDataSource: QuanomexRemoteDataSource,
    contentRepository: ContentRepository,
) : ViewModel() {

    val walletState = MutableLiveEvent<Resource>()
    val connectionState = MutableLiveEvent<Resource>()
    val verificationState = MutableLiveEvent<Resource>()
    val bannerState = MutableLiveEvent<Resource>()
    val promoState = MutableLiveEvent<Resource>()
    val itemsState = MutableLiveEvent<Resource>()
    val shopState = MutableLiveEvent<Resource>()
    val pendingState = MutableLiveEvent<Resource>()

    // Targets of StateForwarder; no home view observes them, the repositories cache what they load.
    val state = MutableLiveEvent<Resource>()
    val giftCardsBanner = MutableLiveEvent<Resource>()
    val requestState = MutableLiveEvent<Resource>()
    val actionState = MutableLiveEvent<Resource>()
    val loadState = MutableLiveEvent<Resource>()
    val fetchState = MutableLiveEvent<Resource>()
    val updateState = MutableLiveEvent<Resource>()
    val syncState = MutableLiveEvent<Resource>()

    /** Holds the live-order service and the job of a refresh started after a rating. */
    val repository = UserUseCase(liveOrderService)

    /** Holds the content repository and the job of a promotions reload (see CalvaFenObserver). */
    val promotionsUseCase = ProductUseCase(contentRepository)

    /** Loads the live orders and the user's stars. */
    fun load() {
        viewModelScope.launch {
            walletState.value = liveOrderService.getLiveOrders()
            shopState.value = quanomexRemoteDataSource.getUserStars()
        }
    }

    /** Reloads the signed-in user (GET v7/consumer/GetUser). */
    fun fetchUserData() {
        viewModelScope.launch {
            connectionState.value = consumerRepository.getUser()
        }
    }

    fun fetchStripeSettings() {
        viewModelScope.launch {
            verificationState.value = stripeSettingsApi.getStripeSettings()
        }
    }
}
