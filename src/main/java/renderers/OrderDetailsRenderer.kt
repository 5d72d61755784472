package renderers

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.AppliedCoupon
import eu.garlatra.customer.domain.models.AppliedFee
import eu.garlatra.customer.views.customviews.CustomCheckoutChooseOption
import eu.garlatra.customer.views.customviews.CustomStorePrice

/**
 * Fills the order information sections (contact, delivery, payment card, payment summary) from
 * the order's values. Amounts come from the server already formatted.
 */
object OrderDetailsRenderer {

    /** The contact row: the name as title, e-mail and phone below it. */
    @JvmStatic
    fun bindContactInformation(item: CustomCheckoutChooseOption, name: String?, email: String?, phone: String?) {
        item.title = name
        item.desc = listOfNotNull(email?.takeIf { it.isNotBlank() }, phone?.takeIf { it.isNotBlank() }).joinToString("\n")
    }

    /** The delivery address and time, each under its label. */
    @JvmStatic
    fun bindDeliveryDetails(addressView: TextView, dateView: TextView, address: String?, dateTime: String?, addressLabel: String, timeLabel: String) {
        addressView.text = if (address.isNullOrBlank()) addressLabel else "$addressLabel\n$address"
        dateView.text = if (dateTime.isNullOrBlank()) timeLabel else "$timeLabel\n$dateTime"
    }

    /** The card the order was paid with: its last four digits and its brand's icon. */
    @JvmStatic
    fun bindPurchaseDetails(numberView: TextView, brandView: ImageView, cardType: String?, last4: String?) {
        numberView.text = if (last4.isNullOrBlank()) "" else "•••• $last4"
        val icon = when (cardType?.lowercase()) {
            "amex", "american express" -> R.drawable.ic_american_express
            else -> 0
        }
        if (icon != 0) {
            brandView.setImageResource(icon)
            brandView.visibility = View.VISIBLE
        } else {
            brandView.visibility = View.GONE
        }
    }

    /**
     * Subtotal, delivery (free when so flagged), deposit, one row per applied fee and coupon, the
     * credit used, the late cancellation fee and the total.
     */
    @JvmStatic
    fun bindPaymentSummary(
        subtotal: CustomStorePrice,
        delivery: CustomStorePrice,
        deposit: CustomStorePrice,
        couponsContainer: LinearLayout,
        totalPrice: TextView,
        orderSubTotal: String?,
        orderDelivery: String?,
        freeDelivery: Boolean?,
        orderDeposit: String?,
        appliedFees: List<AppliedFee>?,
        appliedCoupons: List<AppliedCoupon>?,
        credit: String?,
        total: String?,
        lateCancellationFee: String?
    ) {
        val context = totalPrice.context
        subtotal.setValue(orderSubTotal)
        delivery.setValue(if (freeDelivery == true) context.getString(R.string.label_free) else orderDelivery)
        if (orderDeposit.isNullOrBlank()) deposit.visibility = View.GONE else {
            deposit.visibility = View.VISIBLE
            deposit.setValue(orderDeposit)
        }
        couponsContainer.removeAllViews()
        appliedFees?.forEach { fee -> couponsContainer.addView(row(couponsContainer, fee.feeName, fee.amount)) }
        appliedCoupons?.forEach { coupon -> couponsContainer.addView(row(couponsContainer, coupon.text, coupon.price)) }
        if (!credit.isNullOrBlank()) couponsContainer.addView(row(couponsContainer, context.getString(R.string.label_credit_used), credit))
        if (!lateCancellationFee.isNullOrBlank()) couponsContainer.addView(row(couponsContainer, context.getString(R.string.label_late_cancellation_fee), lateCancellationFee))
        totalPrice.text = total
    }

    private fun row(parent: LinearLayout, name: String?, value: String?): View {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.HORIZONTAL
        val nameView = TextView(parent.context).apply { text = name }
        val valueView = TextView(parent.context).apply { text = value }
        row.addView(nameView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(valueView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        return row
    }
}
