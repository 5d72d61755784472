/*
 * Reacts to coupon request results on the activity and picks its handling by type. On success it
 * closes the progress dialog, sends data back in an Intent with result code 40 and finishes the
 * activity. On error it reports the network failure and shows a "Fail" toast. Type 0 expects a
 * CouponBody and returns its order prices and discounted description, and any other type expects a
 * Coupon and returns it whole.
 */
package app.coupon

import android.content.Intent
import androidx.lifecycle.Observer
import app.resource.Resource
import eu.garlatra.customer.domain.models.Coupon
import eu.garlatra.customer.domain.models.CouponBody
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.coupon.CouponActivity

class CouponResultObserver(private val activity: CouponActivity, private val type: Int) :
    Observer<Any> {

    override fun onChanged(it: Any) {
        // The cast throws if the emitted value is not a Resource, and any status other than
        // SUCCESS or ERROR falls through both inner whens with no effect.
        val response = it as Resource
        when (type) {
            0 -> when (response.status) {
                Status.SUCCESS -> {
                    activity.dismissProgressDialog()
                    val body = response.data as CouponBody
                    activity.showToast("Success")
                    val orderPricesIntent = Intent()
                    orderPricesIntent.putExtra("tag_orderprices", body.orderPrices)
                    orderPricesIntent.putExtra("tag_discounted_description", body.discountedDescription)
                    // The caller reads the prices under "tag_orderprices" and the description
                    // under "tag_discounted_description". finish() runs after setResult so the
                    // result is attached before the activity closes.
                    activity.setResult(40, orderPricesIntent)
                    activity.finish()

                }
                Status.ERROR -> {
                    activity.dismissProgressDialog()
                    activity.handleNetworkError(
                        response.message,
                        response.code,
                        response.url,
                        response.source,
                        true
                    )
                    activity.showToast("Fail")
                }
            }
            else -> when (response.status) {
                Status.SUCCESS -> {
                    activity.dismissProgressDialog()
                    // The cast throws if this type is paired with a source that emits anything
                    // other than a Coupon.
                    val c = response.data as Coupon
                    val couponIntent = Intent()
                    couponIntent.putExtra("tag_coupon", c)
                    activity.setResult(40, couponIntent)
                    activity.finish()
                }
                Status.ERROR -> {
                    activity.dismissProgressDialog()
                    activity.handleNetworkError(
                        response.message,
                        response.code,
                        response.url,
                        response.source,
                        true
                    )
                    activity.showToast("Fail")
                }
            }
        }
    }


}
