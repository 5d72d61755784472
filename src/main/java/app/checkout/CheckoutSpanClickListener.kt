/*
 * Clickable text span on the checkout screen: index 0 opens termsUrl through
 * AppUtils.openInChrome, and every other index calls CheckoutActivity.onSpanClick with the
 * activity.
 */
package app.checkout

import android.text.style.ClickableSpan
import android.view.View
import app.forms.AppUtils
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

class CheckoutSpanClickListener(
    val activity: CheckoutActivity,
    val index: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        when (index) {
            0 -> activity.run {
                AppUtils.openInChrome(this, termsUrl)
            }
            1 -> CheckoutActivity.onSpanClick(activity)
            else -> CheckoutActivity.onSpanClick(activity)
        }
    }
}
