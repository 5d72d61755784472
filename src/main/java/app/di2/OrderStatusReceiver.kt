/*
 * Reacts to order-status broadcasts in the application's foreground screen, with the type fixed at
 * construction choosing the reaction. Type 0 closes an open order information screen when the
 * order_status extra is "Canceled" and otherwise reloads that order. Any other type refreshes app
 * data when the status is "Finished".
 */
package app.di2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity

class OrderStatusReceiver(
    private val application: GarlatraApplication,
    private val type: Int,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (type) {
            // Nothing happens unless the current activity is an OrderInformationActivity.
            0 -> {
                (application.currentActivity as? OrderInformationActivity)
                    ?.also { orderInfoActivity ->
                        if (intent.getStringExtra("order_status") != null &&
                            intent.getStringExtra("order_status") == "Canceled") {
                            
                            // Cancellation is checked first, so a canceled order closes the screen
                            // instead of reloading it.
                            orderInfoActivity.finish()
                            
                        } else if (orderInfoActivity.storeId != null && orderInfoActivity.orderId != null) {
                            // A reload needs both ids; the order is read again by its id.
                            orderInfoActivity.showLoading()
                            orderInfoActivity.viewModel.loadOrder(orderInfoActivity.orderId!!)
                        }
                    }
            }
            else -> {
                val activity = application.currentActivity

                // With no current activity the broadcast is dropped, even for a finished order.
                if (activity != null) {
                    if (intent.getStringExtra("order_status") != null &&
                        intent.getStringExtra("order_status") == "Finished") {

                        application.refreshDataOnForeground(activity)
                    }
                }
            }
        }
    }
}
