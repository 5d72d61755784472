/*
 * Turns a quantity control's action and new quantity into updates on one product row and callbacks
 * on the product list adapter's listener. A handler is built per row with its adapter, view
 * holder, position and product, and is then invoked as a two-argument function. The action's
 * ordinal picks the branch, and kind picks between two callback sets.
 */
package adapters

import android.view.View
import app.dialogs.QuantityAction
import eu.garlatra.customer.domain.models.Product

class QuantityActionHandler(
    val adapter: ProductListAdapter2,
    val holder: StoreProductViewHolder2,
    val position: Int,
    val product: Product,
    val kind: Int
) : Function2<QuantityAction, Int, Unit> {
    /**
     * For ordinals 0 and 1 the steps run in order. They block further plus/minus input, show the
     * row's progress view, record the row, and store the quantity on the product before the
     * listener reads it. Finally every row is rebound. An ordinal outside 0 to 2 throws
     * NoWhenBranchMatchedException.
     */
    override fun invoke(action: QuantityAction, quantity: Int) {
        val ordinal = action.ordinal
        // Kind 0 reports separate callbacks per action; any other kind only reports range changes
        when {
            kind != 0 -> when (ordinal) {
                0 -> {
                    adapter.plusMinusBlocked = true
                    holder.progress.visibility = View.VISIBLE
                    adapter.selectedPosition = position
                    product.quantity = quantity
                    adapter.listener?.onProductRangeChanged(product, position, quantity)
                    adapter.notifyDataSetChanged()
                }
                1 -> {
                    adapter.plusMinusBlocked = true
                    holder.progress.visibility = View.VISIBLE
                    adapter.selectedPosition = position
                    product.quantity = quantity
                    adapter.listener?.onProductRangeChanged(product, position, quantity)
                    adapter.notifyDataSetChanged()
                }
                2 -> {
                    // A null originQuantity counts as 1, so quantity 0 is ignored, while quantity
                    // 3 sets product.quantity to 3 and reports it. This branch neither blocks
                    // input nor refreshes the list.
                    val q2 = product.originQuantity ?: 1
                    if (quantity >= q2) {
                        product.quantity = quantity
                        adapter.listener?.onProductRangeChanged(product, position, quantity)
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
            else -> when (ordinal) {
                0 -> {
                    adapter.plusMinusBlocked = true
                    holder.progress.visibility = View.VISIBLE
                    adapter.selectedPosition = position
                    product.quantity = quantity
                    adapter.listener?.onProductQuantityChanged(product, position, quantity)
                    adapter.notifyDataSetChanged()
                }
                1 -> {
                    adapter.plusMinusBlocked = true
                    holder.progress.visibility = View.VISIBLE
                    adapter.selectedPosition = position
                    product.quantity = quantity
                    adapter.listener?.onProductRangeChanged(product, position, quantity)
                    adapter.notifyDataSetChanged()
                }
                2 -> {
                    // Deletion leaves product.quantity untouched and neither blocks input nor
                    // refreshes the list.
                    adapter.listener?.onProductDeleted(product)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
