/*
 * Handles taps on an order row and picks a branch by action code. Each branch needs the adapter's
 * handler, whose target must be a MyOrdersFragment. It stores the order id in the fragment's
 * savedOrderCount, records a label through trackAction, and starts an activity with the order's id
 * and branch. Code 0 opens order information through the fragment's result launcher, code 1 opens
 * search for adding items, and any other code opens order information with startActivity.
 */
package adapters

import android.content.Intent
import android.view.View
import eu.garlatra.customer.domain.models.MyOrder
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import app.handler2.TaggedHandler
import app.forms.AppUtils
import orders.MyOrdersFragment

class MyOrderClickListener(val adapter: MixedListAdapter, val order: MyOrder, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null handler makes every branch do nothing; a non-null target of another type would
        // throw on the casts below.
        val handler = adapter.handler as TaggedHandler?
        when (action) {
            0 -> if (handler != null) {
                (handler.target as MyOrdersFragment).savedOrderCount = order.orderID

                MyOrdersFragment.trackAction(handler.target as MyOrdersFragment, "View receipt and re-order")
                // This intent is launched through savedOrdersLauncher rather than startActivity,
                // so nothing starts while that launcher is null.
                val intent = Intent((handler.target as MyOrdersFragment).requireContext(), OrderInformationActivity::class.java)
                intent.putExtra("tag_source", "My Orders")
                intent.putExtra("tag_order_id", order.orderID)
                intent.putExtra("tag_order_status", order.orderStatus)
                intent.putExtra("tag_branch_id", order.storeBranchID)
                (handler.target as MyOrdersFragment).savedOrdersLauncher?.launch(intent, null)
            }
            1 -> if (handler != null) {
                (handler.target as MyOrdersFragment).savedOrderCount = order.orderID
                MyOrdersFragment.trackAction(handler.target as MyOrdersFragment, "Add Item")
                val intent = Intent((handler.target as MyOrdersFragment).requireContext(), SearchActivity::class.java)
                intent.putExtra("tag_opened_for_track_items", order.orderID)
                intent.putExtra("tag_branch_id", order.storeBranchID)
                (handler.target as MyOrdersFragment).startActivity(intent)
            }
            else -> if (handler != null) {
                (handler.target as MyOrdersFragment).savedOrderCount = order.orderID
                // A status index of 0 is tracked as Track Order and any other index as Order
                // Details; the same activity opens either way.
                val statusIndex = AppUtils.voucherCategoryIndex(order.orderStatus)
                MyOrdersFragment.trackAction(handler.target as MyOrdersFragment, if (statusIndex == 0) "Track Order" else "Order Details")
                val intent = Intent((handler.target as MyOrdersFragment).requireContext(), OrderInformationActivity::class.java)
                intent.putExtra("tag_source", "My Orders")
                intent.putExtra("tag_order_id", order.orderID)
                intent.putExtra("tag_order_status", order.orderStatus)
                intent.putExtra("tag_branch_id", order.storeBranchID)
                (handler.target as MyOrdersFragment).startActivity(intent)
            }
        }
    }
}
