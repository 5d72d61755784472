/*
 * Holds the orders screen's state as two mutable state flows, a loading flag and the latest orders
 * answer, which MyOrdersFragment.loadOrders writes directly and collectors read through read-only
 * views.
 */
package orders

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import eu.garlatra.customer.domain.models.Status
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import myorders.MyOrdersUseCase
import ordering.OrderUseCase
import responses.ApiResult

@HiltViewModel
class MyOrdersViewModel @Inject constructor(
    val myOrdersUseCase: MyOrdersUseCase,
    val orderUseCase: OrderUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val loadingState = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * Null until the first page is read, so a first collector keeps waiting for that load's answer.
     */
    val ordersResult = MutableStateFlow<ApiResult?>(null)
    /**
     * This is the same flow as ordersResult under a read-only type, so every write there reaches
     * collectors here.
     */
    val ordersState: StateFlow<ApiResult?> = ordersResult
}
