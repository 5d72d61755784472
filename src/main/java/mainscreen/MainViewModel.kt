package mainscreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart2.LiveOrderService
import app.commands.MainLiveDataSetter
import app.coroutines3.makeCoroutine2
import app.di.DelegatingListener
import app.holder.CartUseCase
import app.holder.UserUseCase
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * State of the grocery shell. Each result stream is written by MainLiveDataSetter with the kind
 * that names it, and observed by MainObserver with the same kind.
 */
class MainViewModel(
    // ConsumerRepository: user data and credit (GetUserData)
    @JvmField val sessionRepository: UserUseCase,
    // StoreRepository: the stores that deliver to the primary address (store/GetAll)
    @JvmField val branchRepository: CartUseCase,
    // CartRepository: the cart item count
    @JvmField val storesRepository: CartUseCase,
    // Its target is the AddressRepository (ChangeDeliveryAddress)
    @JvmField val addressRepository: DelegatingListener,
    // Its repository is the LiveOrderService
    @JvmField val liveOrdersRepository: UserUseCase
) : ViewModel() {
    // The names are the ones MainActivity observes. Each stream is written by MainLiveDataSetter
    // and read by MainObserver with the same kind, given after each name with its payload.
    val cartData = MutableLiveData<Resource?>()        // 0: ChangeDeliveryAddress
    val userData = MutableLiveData<Resource?>()        // 1: StoresBody
    val storesData = MutableLiveData<Resource?>()      // 2: UserBalance (user credit)
    val branchesData = MutableLiveData<Resource?>()    // 3: cart item count
    val addressData = MutableLiveData<Resource?>()     // 4: LiveOrders
    val liveOrdersData = MutableLiveData<Resource?>()  // 5: NewStore
    val errorData = MutableLiveData<Resource?>()       // 6: status
    val messageData = MutableLiveData<Resource?>()     // 7: StoreCategoryDetailsIterable

    // Loads the cart item count for the toolbar badge.
    fun loadInitialData() {
        storesRepository.job = viewModelScope.launch(Dispatchers.IO) {
            makeCoroutine2(storesRepository, MainLiveDataSetter(this@MainViewModel, 3))
        }
    }

    /**
     * Runs after the stores have loaded: the live-orders result opens the first store of the
     * loaded list.
     */
    fun loadLiveOrders() {
        liveOrdersRepository.job = viewModelScope.launch(Dispatchers.IO) {
            val result = (liveOrdersRepository.repository as LiveOrderService).getLiveOrders()
            addressData.postValue(result)
        }
    }
}
