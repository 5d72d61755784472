/*
 * Acts as a one-argument callback whose behavior is fixed by the public constructor that built it.
 * The order of the application and response arguments selects the mode, and the mode decides how
 * the untyped result is cast.
 */
package app.di2

import android.app.Activity
import android.content.Intent
import app.errors.ErrorCallback
import app.orderinformation.OrderInfoResultHandler
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.domain.models.OrderForRateData
import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.views.activities.rateOrder.RateOrderActivity

/**
 * Mode 0 takes a Boolean result and requests the order information when it is false;
 * mode 1 takes an order id and opens the rate screen for it.
 */
class RateOrderCallback private constructor(
    private val mode: Int,
    val response: OrderForRateResponse,
    val application: GarlatraApplication,
    val activity: Activity,
) : (Any?) -> Unit {

    /**
     * Application before response selects mode 0; swapping the two arguments at a call site
     * switches to mode 1 with no compile error.
     */
    constructor(application: GarlatraApplication, response: OrderForRateResponse, activity: Activity) :
            this(0, response, application, activity)

    constructor(response: OrderForRateResponse, application: GarlatraApplication, activity: Activity) :
            this(1, response, application, activity)

    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                // The flag is cleared before the result is examined, so it is reset whether the
                // result is true or false.
                application.refreshPending = false

                // A result that is not a Boolean makes this cast throw.
                if (!(result as Boolean)) {
                    // If the response has no orderForRate or no orderId, no request is sent.
                    response.orderForRate?.orderId?.let { orderId ->
                        val id = orderId.toInt()
                        application.mBackgroundRequestManager.requestManager.submitRateShopperRequest(
                            OrderInfoResultHandler(id, ErrorCallback(activity, 2)),
                            id
                        )
                    }
                }
            }
            else -> {
                // Here the result must be an Int order id; it is paired with the response for the
                // screen's extra.
                val data = OrderForRateData(result as Int, response)
                val intent = Intent(activity, RateOrderActivity::class.java)
                intent.putExtra("Source", "Automatic")
                intent.putExtra("tag_order_for_rate", data)
                activity.startActivity(intent)
            }
        }
    }
}
