/*
 * Holds the search screen's results as live events and starts store-keyword and product searches.
 * Each request launches on a new IO scope, calls StoreRepository through the cart use case's
 * repository, then switches to Main and hands the result to a SearchResultHandler. Store keywords
 * end up in storeState, and product search ends up in storeSearchState.
 */
package search

import app.cart2.StoreRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import adapters2.CallbackAdapter
import app.observer.MutableLiveEvent
import app.resource.Resource
import app.holder.CartUseCase
import app.holder.ProductUseCase
import app.holder.UserUseCase

class SearchViewModel(
    val productUseCase: ProductUseCase,
    val userUseCase: UserUseCase,
    val storeUseCase: CartUseCase,
    val liveOrdersUseCase: CallbackAdapter,
    val amplitudeDetailsUseCase: CallbackAdapter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * This class fills only storeState and storeSearchState itself; the other events are filled by
     * whatever passes their codes to SearchResultHandler.
     */
    val amplitudeState = MutableLiveEvent<Resource>()
    val cartState = MutableLiveEvent<Resource>()
    val searchState = MutableLiveEvent<Resource>()
    val storeState = MutableLiveEvent<Resource>()
    val storeSearchState = MutableLiveEvent<Resource>()
    val productsState = MutableLiveEvent<Resource>()
    val userState = MutableLiveEvent<Resource>()

    fun fetchStores(forceRefresh: Boolean,limit:Int,text: String,pageNumber:Int?) {
        val callback = SearchResultHandler(this,1)
        val useCase = storeUseCase
        // The request runs on the IO dispatcher (GET v7/Store/GetSearchKeywords: ViewMore,
        // branchID, text, orderId); the job is kept on the use case
        useCase.job = CoroutineScope(Dispatchers.IO).launch {
            // Requires the use case's repository to be a StoreRepository; any other repository
            // throws ClassCastException inside the IO coroutine.
            val result = (useCase.repository as StoreRepository).getSearchKeywords(forceRefresh, limit, text, pageNumber)
            // Switching to Main first means the live event is set on the main thread, never from
            // the IO thread.
            withContext(Dispatchers.Main) { callback(result) }
        }
    }
    fun searchProducts(searchText: String,pageNumber: Int,limit:Int?) {
        val callback = SearchResultHandler(this,5)

        val useCase = storeUseCase
        // Both methods write the same useCase.job, so it holds whichever request was launched
        // last. GET v7/store/ConsumerSearch: encodedSearchString, branchID, orderId.
        useCase.job = CoroutineScope(Dispatchers.IO).launch {
            // pageNumber and limit pass through unchanged, and limit may be null.
            val result = (useCase.repository as StoreRepository).consumerSearch(searchText, pageNumber, limit)
            withContext(Dispatchers.Main) { callback(result) }
        }
    }

}
