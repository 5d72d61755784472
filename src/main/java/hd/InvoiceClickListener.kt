/*
 * Routes taps on the invoice screen's buttons by kind: 2 opens the help chat, 3 opens the rating
 * screen for the same order, and every other kind closes the screen.
 */
package hd

import android.content.Intent
import android.view.View
import eu.garlatra.customer.views.activities.orderData.InvoiceActivity
import eu.garlatra.customer.views.activities.rateOrder.RateOrderActivity

/** The invoice screen's buttons: 0 close, 1 done (after a rating), 2 help, 3 rate this order. */
class InvoiceClickListener(private val activity: InvoiceActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> activity.openHelpChat("Invoice", null, true)
            3 -> {
                val intent = Intent(activity, RateOrderActivity::class.java)
                // Passes on the invoice's own order id; if the launching intent has no id, the
                // rating screen gets -1.
                intent.putExtra("tag_order_id", activity.intent.getIntExtra("tag_order_id", -1))
                activity.startActivity(intent)
                activity.finish()
            }
            else -> activity.finish()
        }
    }
}
