/*
 * Applies the invoice view model's streams to the screen by kind. The order result rebuilds the
 * activity's row list in place, an error result goes to the shared network-error handling, and any
 * other kind shows or hides the spinner.
 */
package hd

import androidx.lifecycle.Observer
import app.resource.Resource
import eu.garlatra.customer.domain.models.OrderDetails
import eu.garlatra.customer.views.activities.orderData.InvoiceActivity
import eu.garlatra.customer.views.activities.orderData.InvoiceListItem

/** The invoice screen's observers: 0 the order (its lines and totals), 1 an error, 2 loading. */
class InvoiceObserver(private val activity: InvoiceActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                activity.hideLoading()
                // A result without order data returns after hiding the spinner, before the list is
                // cleared, so the old rows stay.
                val order = (value as Resource).data as OrderDetails? ?: return
                val items = activity.items
                items.clear()
                // Placed items are used when there are any; otherwise the ordered products are
                // used. Extras and substitutes are then appended, so 2 placed, 1 extra and 0
                // substitutes give 3 rows.
                val products = (order.placedItems?.takeIf { it.isNotEmpty() } ?: order.orderedProducts).orEmpty() + order.extraProducts.orEmpty() +
                    order.substitutedProducts.orEmpty()
                for (product in products) {
                    // Shows the actual quantity when it is above zero, else the ordered quantity.
                    items.add(InvoiceListItem(product.name, product.price, product.actualQuantity.takeIf { it > 0 } ?: product.quantity))
                }
                val payment = order.paymentInfo
                if (payment != null) {
                    val totals = listOf(
                        "Groceries" to payment.groceriesTotal, "Delivery" to payment.deliveryFee,
                        "Deposit" to payment.depositFeeTotal, "Tip" to payment.tipFee,
                        "Processing fee" to payment.processingFee, "Credit used" to payment.creditUsed,
                        "Total" to payment.orderTotal
                    )
                    // Totals rows keep this fixed order and skip null or empty amounts.
                    for ((label, amount) in totals) if (!amount.isNullOrEmpty()) items.add(InvoiceListItem(label, amount))
                }
                // Redraws the whole list, since every row was cleared and rebuilt.
                activity.itemsAdapter?.notifyDataSetChanged()
            }
            1 -> {
                activity.hideLoading()
                val res = value as Resource
                activity.handleNetworkError(res.message, res.code, res.url, res.source, true)
            }
            else -> if (value == true) activity.showLoading() else activity.hideLoading()
        }
    }
}
