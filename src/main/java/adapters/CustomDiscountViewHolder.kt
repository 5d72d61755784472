/*
 * Pairs a DiscountView row with the coupon activity that CheckoutDiscountAdapter passes to
 * VoucherCardHelper when binding it.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import app.dialogs.DiscountView
import eu.garlatra.customer.views.activities.vouchers.DiscountCouponActivity

class CustomDiscountViewHolder(
    val customDiscountItem: DiscountView,
    val mActivity: DiscountCouponActivity
) : RecyclerView.ViewHolder(customDiscountItem)
