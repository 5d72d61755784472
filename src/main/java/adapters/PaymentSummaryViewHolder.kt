/*
 * Holds the views of a payment summary row. Its amount lines are CustomStorePrice widgets, coupon
 * entries go into a container, and a label and an icon show the totals. All views are found by id
 * once, when the holder is created.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomStorePrice

internal class PaymentSummaryViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val subtotal: CustomStorePrice = itemView.findViewById(R.id.item_order_information_payment_summary_subtotal)
    val deposit: CustomStorePrice = itemView.findViewById(R.id.item_order_information_payment_summary_deposit)
    val delivery: CustomStorePrice = itemView.findViewById(R.id.item_order_information_payment_summary_delivery)
    val authorisedAmount: CustomStorePrice = itemView.findViewById(R.id.item_order_information_payment_summary_authorised_amount)
    /**
     * Exposed as a LinearLayout so callers can add or remove coupon child views without a cast.
     */
    val couponsContainer: LinearLayout = itemView.findViewById(R.id.container_order_information_payment_summary_coupons)
    val totalPrice: TextView = itemView.findViewById(R.id.label_order_information_payment_summary_total_price)
    /**
     * estTotal and estTotalIcon are separate references from totalPrice, so the estimate label and
     * its icon can be changed apart from the total.
     */
    val estTotal: TextView = itemView.findViewById(R.id.label_order_information_payment_summary_est_total)
    val estTotalIcon: ImageView = itemView.findViewById(R.id.img_order_information_payment_summary_est_total)
}
