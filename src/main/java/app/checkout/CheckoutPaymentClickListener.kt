/*
 * Handles a tap on one payment-option row. It resets every gift-card radio image and background,
 * marks this row, and stores its index as the selected payment. When the index falls inside
 * paymentMethods, that method becomes checkoutInfo's payment method, and its flags and type decide
 * which dialog, summary, confirm button and address section are visible. Every path, including an
 * index outside the list, ends by recalculating totals and then refreshing payment state, in that
 * order.
 */
package app.checkout

import android.view.View
import android.widget.ImageView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

class CheckoutPaymentClickListener(
    val activity: CheckoutActivity,
    val index: Int,
    val imageView: ImageView,
    val view: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // All rows are reset before this one is marked, so only one row looks selected.
        for (i in activity.giftCardImages.indices) {
            activity.giftCardImages[i].setImageResource(R.drawable.ic_gift_card_payment_unchecked)
        }
        for (background in activity.giftCardBackgrounds) {
            background.setBackgroundResource(R.drawable.rectangle_white_filled_5dp)
        }
        activity.selectedPaymentIndex = index
        imageView.setImageResource(R.drawable.ic_radio_buton_checked_black)

        // The drawable depends on the index and the number of methods, not on a fixed resource.
        val background = CheckoutActivity.backgroundFor(activity.selectedPaymentIndex, activity.paymentMethods.size)
        view.setBackgroundResource(background)
        // An index outside paymentMethods changes only the visuals and totals, not checkoutInfo.
        if (activity.selectedPaymentIndex in activity.paymentMethods.indices) {
            activity.checkoutInfo?.paymentMethod = activity.paymentMethods[activity.selectedPaymentIndex]
            val isBadBank = activity.checkoutInfo?.paymentMethod?.isBadBankCard == true
            // The bad-bank dialog appears only for a flagged card of type 1; every other method
            // hides the summary instead.
            if (isBadBank && activity.checkoutInfo!!.paymentMethod!!.type == 1) {
                activity.showBadBankDialog()
            } else {
                activity.binding?.summaryLayout?.visibility = View.GONE
            }
            // Type 3 hides the confirm button and shows the address section; every other type does
            // the reverse.
            if (activity.checkoutInfo?.paymentMethod?.type == 3) {
                activity.binding?.confirmButton?.visibility = View.GONE
                activity.binding?.addressSection?.root?.visibility = View.VISIBLE
                activity.updateTotals()
                activity.refreshPaymentState()
                return
            } else {
                activity.binding?.confirmButton?.visibility = View.VISIBLE
                activity.binding?.addressSection?.root?.visibility = View.GONE
            }
        }
        activity.updateTotals()
        activity.refreshPaymentState()
    }
}
