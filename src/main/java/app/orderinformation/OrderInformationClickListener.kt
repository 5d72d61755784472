package app.orderinformation

import android.view.View
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity

/**
 * Taps on the order information screen's bottom bar, by [kind]: 2 is the selection bar's edit
 * link, which brings the order summary (where the items to re-order are ticked) back into view.
 */
class OrderInformationClickListener(val activity: OrderInformationActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val adapter = activity.itemsAdapter ?: return
        activity.recyclerHolder?.smoothScrollToPosition(adapter.findOrderSummaryPosition())
    }
}
