/*
 * Shows checkout discounts in a list with checked discounts first and unchecked ones after, each
 * group keeping the input order. splitDiscounts rebuilds the two groups from discounts, and
 * getDiscountAt maps a position across them; getItemViewType and onBindViewHolder both use that
 * mapping. Discounts of type 2 get a plain name-and-price row, and all others get a DiscountView
 * wired to the coupon callback.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.accountdetails.TaggedHandler
import app.dialogs.DiscountCallback as GiftCardDeleteCallback
import app.forms.DateUtils2
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.CheckoutDiscount
import eu.garlatra.customer.views.activities.vouchers.DiscountCouponActivity
import app.dialogs.DiscountView
import voucher.card.VoucherCardHelper

class CheckoutDiscountAdapter(
    private val mActivity: DiscountCouponActivity,
    var discounts: List<CheckoutDiscount>,
    private val onDiscountCouponCheckedChanged: GiftCardDeleteCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These two lists are filled only by splitDiscounts, so after discounts is reassigned,
     * splitDiscounts must run before the list is notified or positions still follow the old list.
     */
    private val checkedDiscounts: MutableList<CheckoutDiscount> = ArrayList()
    private val uncheckedDiscounts: MutableList<CheckoutDiscount> = ArrayList()

    init {
        splitDiscounts()
    }

    override fun getItemCount(): Int = checkedDiscounts.size + uncheckedDiscounts.size

    /**
     * Returns 0 only when type is exactly 2; a null or any other type gives 1, which
     * onCreateViewHolder turns into a DiscountView row.
     */
    override fun getItemViewType(i: Int): Int {
        val discount = getDiscountAt(i)
        return if (discount.type != null && discount.type == 2) 0 else 1
    }

    /**
     * Example: with 2 checked and 3 unchecked discounts, position 1 is checkedDiscounts[1] and
     * position 3 is uncheckedDiscounts[1].
     */
    private fun getDiscountAt(i: Int): CheckoutDiscount {
        return if (i < checkedDiscounts.size) {
            checkedDiscounts[i]
        } else {
            uncheckedDiscounts[i - checkedDiscounts.size]
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val discount = getDiscountAt(i)
        if (viewHolder is DiscountViewHolder) {
            val mainHolder = viewHolder
            mainHolder.discountName.text = discount.text
            mainHolder.discountPrice.text = discount.price
        } else if (viewHolder is CustomDiscountViewHolder) {
            val customHolder = viewHolder
            val itemView = customHolder.customDiscountItem
            itemView.setDiscount(discount)
            val handler = TaggedHandler(onDiscountCouponCheckedChanged, 4)
            VoucherCardHelper.bindCustomDiscount(customHolder.mActivity, itemView, discount, handler)
            // Custom rows need a non-null voucherValue, or the !! throws while binding.
            itemView.setPrice(DateUtils2.formatCurrencyAmount(discount.voucherValue!!, null))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i == 0) {
            val view = androidx.datastore.preferences.protobuf.L_2.e(parent, R.layout.view_checkout_discount_item, parent, false)
            return DiscountViewHolder(view)
        } else if (i == 1) {
            val customDiscount = DiscountView(parent.context)
            return CustomDiscountViewHolder(customDiscount, mActivity)
        }
        throw IllegalArgumentException("Unknown view type: $i")
    }

    fun splitDiscounts() {
        checkedDiscounts.clear()
        uncheckedDiscounts.clear()
        // Because the test is isChecked == true, a null isChecked lands in the unchecked group
        // along with false.
        for (discount in discounts) {
            if (discount.isChecked == true) {
                checkedDiscounts.add(discount)
            } else {
                uncheckedDiscounts.add(discount)
            }
        }
    }
}
