package sectionactions

import adapters.OrderInformationAdapter
import adapters.ProductCountListener
import app.coroutines3.orderRequestCoroutine
import app.orderinformation.OrderInfoResultSetter
import l3.addProductToCart
import eu.garlatra.customer.domain.requestBody.OrderRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eu.garlatra.customer.domain.models.OrderSummarySection
import eu.garlatra.customer.domain.models.Product

/**
 * Quantity changes of the order summary's rows (plain control mode) on the order information
 * screen. [extra] picks the section's list: false = the original items, true = the extra items.
 * The row's product is looked up by id in that list, so the edit lands on the section's own
 * instance; a product missing from it is ignored.
 */
class SectionItemActionListener(
    val adapter: OrderInformationAdapter,
    val section: OrderSummarySection,
    val extra: Boolean
) : ProductCountListener {

    private fun find(product: Product): Product? =
        OrderInformationAdapter.findProductById(adapter, if (extra) section.extraItems else section.originalItems, product.id)

    /** A plus/minus tap: the new quantity goes to the screen's cart action. */
    override fun onProductQuantityChanged(product: Product, first: Int, second: Int) {
        val found = find(product) ?: return
        found.quantity = second
        // The screen's cart action (as the carousel's TaggedDelegate.onProductUpdated does).
        adapter.sectionListener?.addProductToCart(found)
    }

    /**
     * A quantity within the order's range: the live order line is set to it (UpdateQuantity: the
     * row sends the new total), and the payment summary is refreshed.
     */
    override fun onProductRangeChanged(product: Product, first: Int, second: Int) {
        val found = find(product) ?: return
        found.quantity = second
        val activity = adapter.activity
        activity.selectedProduct = found
        val viewModel = activity.viewModel
        // Throws if orderId is null.
        val orderId = activity.orderId!!
        viewModel.liveOrderUseCase.requestLiveOrder(
            orderId, found.id, found.quantity, null, null, true, true, OrderInfoResultSetter(viewModel, 1)
        )
    }

    /** The row's delete: the product leaves the live order (v7/Consumer/RemovedProductFromLiveOrder). */
    override fun onProductDeleted(product: Product) {
        val found = find(product) ?: return
        val activity = adapter.activity
        activity.showLoading()
        activity.selectedProduct = found
        val viewModel = activity.viewModel
        val body = OrderRequestBody(OrderID = activity.orderId, StoreBranchID = activity.branchId, ProductID = found.id)
        viewModel.orderUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            viewModel.orderUseCase.orderRequestCoroutine(body, OrderInfoResultSetter(viewModel, 3))
        }
    }
}
