package app.ui.adapter

import app.coroutines3.orderRequestCoroutine
import app.dispatch.ActionDispatcher
import app.orderinformation.OrderInfoViewModel
import app.resource.Resource
import databinding.FragmentRateOrderBinding
import eu.garlatra.customer.domain.requestBody.OrderRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import order.rate.RateOrderViewModel

// The names TaggedDelegate's roles read, joined to the screens' own members.

/** The order information screen's section listener: the screen it was made for. */
val ActionDispatcher.host: Any get() = target

/**
 * The order's item changes as TaggedDelegate's product-removed role sends them: remove = true
 * takes the product out of the live order (v7/Consumer/RemovedProductFromLiveOrder), the answer
 * goes to onResult, as the screen's section rows do it.
 */
class OrderItemRepository(private val viewModel: OrderInfoViewModel) {
    fun updateItem(orderId: Int?, storeId: Int, productId: Int, remove: Boolean, onResult: (Resource) -> Unit) {
        val body = OrderRequestBody(OrderID = orderId, StoreBranchID = storeId, ProductID = productId)
        viewModel.orderUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            viewModel.orderUseCase.orderRequestCoroutine(body, onResult)
        }
    }
}

val OrderInfoViewModel.repository: OrderItemRepository get() = OrderItemRepository(this)

/** The rate screen's rating bar value selects that rate option. */
fun RateOrderViewModel.rate(rating: Int) = selectRateOption(rating)

/** The rate screen's panel that slides up by its own height: its bottom buttons. */
val FragmentRateOrderBinding.pickerItem: Any get() = layoutActivityRateBottomButtons

val FragmentRateOrderBinding.footerItem: Any get() = layoutActivityRateBottomButtons
