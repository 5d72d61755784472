package search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import adapters2.CallbackAdapter
import coroutines.CoroutineLauncher
import coroutines.CoroutineScopes
import app.observer.MutableLiveEvent
import app.resource.Resource
import scheduling.IoScheduler
import tasks.StoreFetchTask
import tasks.StoreSearchTask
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
    val amplitudeState = MutableLiveEvent<Resource>()
    val cartState = MutableLiveEvent<Resource>()
    val searchState = MutableLiveEvent<Resource>()
    val storeState = MutableLiveEvent<Resource>()
    val storeSearchState = MutableLiveEvent<Resource>()
    val productsState = MutableLiveEvent<Resource>()
    val userState = MutableLiveEvent<Resource>()

    /**
     * Results reach storeState through handler type 1.
     */
    fun fetchStores(forceRefresh: Boolean,limit:Int,text: String,pageNumber:Int?) {
        val callback = SearchResultHandler(this,1)
        val useCase = storeUseCase
        // The request runs on the IO scheduler; the job is kept on the use case
        useCase.job = CoroutineLauncher.launch(
            CoroutineScopes.create(IoScheduler.instance),
            null,
            null,
            StoreFetchTask(useCase, forceRefresh, limit, text, pageNumber, callback, null),
            3
        )
    }
    fun searchProducts(searchText: String,pageNumber: Int,limit:Int?) {
        // Results reach storeSearchState through handler type 5, not productsState or searchState.
        val callback = SearchResultHandler(this,5)

        val useCase = storeUseCase
        // Both methods write the same useCase.job, so it holds whichever request was launched
        // last.
        useCase.job = CoroutineLauncher.launch(
            CoroutineScopes.create(IoScheduler.instance),
            null,
            null,
            StoreSearchTask(useCase, searchText, pageNumber, limit, callback, null),
            3
        )
    }

}
