/*
 * Handles the order information screen's buttons, with btnId choosing the action. A btnId of 1
 * re-orders the selected products through a background job. With nothing selected, it highlights
 * the selection and scrolls to the order summary instead. A btnId of 0 opens the search screen to
 * add extra items for this order, 3 acts as back, and 2 toggles selection across the five
 * sub-adapters. Any other btnId, including negative ones, opens the help chat.
 */
package app.orderinformation

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.view.View
import eu.garlatra.customer.domain.requestBody.ReAddOrderRequestBody
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import app.coroutines3.ReAddOrderLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderInfoClickListener(
    val orderInfoActivity: OrderInformationActivity,
    private val btnId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (btnId) {
            1 -> {
                AnalyticsManager.logEvent(LogEvent("Invoice (clicks)", mapOf("Action" to "Re-order Items")))
                // A null adapter gives an empty list, which leads to the highlight branch.
                val selectedItems = orderInfoActivity.itemsAdapter?.collectSelectedProducts() ?: ArrayList()
                // Selected items with a null orderId also take the highlight branch rather than
                // re-ordering.
                if(selectedItems.isNotEmpty() && orderInfoActivity.orderId != null) {
                    orderInfoActivity.showLoading()
                    val viewModel = orderInfoActivity.orderInfoViewModel
                    val orderId = orderInfoActivity.orderId!!
                    // Index 0 makes the setter write the result to trackingState, dropping a null
                    // result.
                    val onResult = OrderInfoResultSetter(viewModel, 0)
                    val orderUseCase = viewModel.orderUseCase
                    val body = ReAddOrderRequestBody(orderId, selectedItems)
                    // The job replaces whatever orderUseCase.job held, the same field that
                    // OrderInfoViewModel.loadOrder writes.
                    orderUseCase.job = CoroutineScope(Dispatchers.IO).launch(block = ReAddOrderLambda(orderUseCase, body, onResult))
                }else{
                    // Nothing selected: highlight the selection and scroll to the summary
                    val adapter = orderInfoActivity.itemsAdapter
                    if (adapter != null) {
                        adapter.highlightSelection = true
                        // notifyDataSetChanged rebinds every row so the highlight flag shows.
                        adapter.notifyDataSetChanged()
                    }
                    // -1 covers both a missing adapter and a missing summary row, and in either
                    // case no scroll happens.
                    val summaryPosition = orderInfoActivity.itemsAdapter?.findOrderSummaryPosition() ?: -1
                    if (summaryPosition != -1) {
                        orderInfoActivity.recyclerHolder?.smoothScrollToPosition(summaryPosition)
                    }
                }
            }

            0 -> {
                //Handle extra cart item logic from their search screen
                AnalyticsManager.logEvent(LogEvent("Invoice (clicks)", mapOf("Action" to "Add extra items")))
                val intent = Intent(orderInfoActivity, SearchActivity::class.java)
                intent.putExtra("tag_opened_for_track_items", orderInfoActivity.orderId)
                intent.putExtra("tag_branch_id", orderInfoActivity.branchId)
                intent.putExtra("tag_opened_from", "Track Order")
                // With no launcher nothing opens, but the click has already been logged.
                orderInfoActivity.searchLauncher?.launch(intent)
            }

            3 -> orderInfoActivity.onBackPressedDispatcher.onBackPressed()

            2 -> {
                val selectedItems = orderInfoActivity.itemsAdapter?.collectSelectedProducts() ?: mutableListOf()
                // With nothing selected, every section selects all. With even one item selected,
                // every section is cleared, so a second press undoes the first.
                if (selectedItems.isEmpty()) {
                    orderInfoActivity.itemsAdapter?.originalItemsAdapter?.selectAll()
                    orderInfoActivity.itemsAdapter?.extraItemsAdapter?.selectAll()
                    orderInfoActivity.itemsAdapter?.orderSummaryAdapter?.selectAll()
                    orderInfoActivity.itemsAdapter?.substitutedItemsAdapter?.selectAll()
                    orderInfoActivity.itemsAdapter?.removedItemsAdapter?.selectAll()
                }else{
                    orderInfoActivity.itemsAdapter?.originalItemsAdapter?.clearSelection()
                    orderInfoActivity.itemsAdapter?.extraItemsAdapter?.clearSelection()
                    orderInfoActivity.itemsAdapter?.orderSummaryAdapter?.clearSelection()
                    orderInfoActivity.itemsAdapter?.substitutedItemsAdapter?.clearSelection()
                    orderInfoActivity.itemsAdapter?.removedItemsAdapter?.clearSelection()
                }
            }

            else -> orderInfoActivity.openHelpChat("Receipt", "Brightmart", true)
        }
    }
}
