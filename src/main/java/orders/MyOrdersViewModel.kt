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
     * The initial value has code 200 but null orders, so a first collector takes the no-orders
     * branch.
     */
    val ordersResult = MutableStateFlow(ApiResult(Status.SUCCESS, 200, null, null, null, null, null))
    /**
     * Exposed as StateFlow for reading; writes go through ordersResult.
     */
    val ordersState: StateFlow<ApiResult> = ordersResult
}
