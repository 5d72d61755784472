/*
 * Holds the order screen's use cases and the live events that its results are written to.
 * loadOrder fetches an order on the IO dispatcher and hands the result to OrderInfoResultHandler
 * with index 0, which fills orderDetailsState and may start product loads. Only the latest load
 * job is kept: each new loadOrder cancels the previous one, and onCleared cancels the last.
 */
package app.orderinformation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines3.fetchAndCallbackLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import adapters2.CallbackAdapter as LiveOrderUseCase
import app.observer.MutableLiveEvent
import app.resource.Resource
import app.holder.UserUseCase as OrderUseCase
import app.holder.ProductUseCase

class OrderInfoViewModel(
    val liveOrderUseCase: LiveOrderUseCase,
    val productUseCase: ProductUseCase,
    val orderUseCase: OrderUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val cancelState = MutableLiveEvent<Resource>()

    val reorderState = MutableLiveEvent<Resource>()

    val orderDetailsState = MutableLiveEvent<Resource>()

    val invoiceState = MutableLiveEvent<Resource>()

    val reorderResult = MutableLiveEvent<Resource>()

    val trackingState = MutableLiveEvent<Resource>()

    val refundState = MutableLiveEvent<Resource>()

    // The job of the last loadOrder.
    private var loadJob: Job? = null

    fun loadOrder(orderId: Int) {
        val onResult = OrderInfoResultHandler(orderId, 0, this)
        // This replaces whatever job orderUseCase.job held before. The earlier load is
        // cancelled here first; a product removal that orderUseCase.job may hold goes on.
        loadJob?.cancel()
        // The job runs in its own scope, not tied to the view model, so only these explicit
        // cancels stop it.
        loadJob = CoroutineScope(Dispatchers.IO).launch { fetchAndCallbackLambda(orderUseCase, orderId, onResult) }
        orderUseCase.job = loadJob
    }

    override fun onCleared() {
        loadJob?.cancel()
        super.onCleared()
    }
}
