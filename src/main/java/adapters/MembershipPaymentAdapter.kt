/*
 * Lists saved payment methods followed by one footer row for adding a card or voucher, and shows
 * only the first two methods until showAllItems is set. getItemCount returns the row count and
 * also stores it in shownItemCount. getItemViewType reads that value to put the footer on the last
 * row, so the count must be worked out before view types are asked for. Clicks go to listener
 * objects that receive this adapter and an action code.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.L_2
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import com.quanomex.valueclubcard.R
import productdetails.ProductDetailsItemClickListener
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.Coupon
import fragments.FragmentHolder

class MembershipPaymentAdapter(
    val methods: ArrayList<GarlatraPaymentMethod>?,
    var coupon: Coupon?,
    val activity: BaseActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedMethod: GarlatraPaymentMethod? = null
    val paymentType = 1
    val footerType = 2
    var paymentListener: FragmentHolder? = null
    /**
     * Starts at the raw list size and is overwritten on every getItemCount call; the !! here means
     * construction fails when methods is null.
     */
    var shownItemCount: Int = methods!!.size
    var showAllItems = false

    override fun getItemCount(): Int {
        // With 5 methods, the collapsed list has 3 rows: methods 0 and 1, then the footer at
        // position 2. The expanded list has 6 rows, with the footer at position 5. Lists of one or
        // two methods are never collapsed.
        return if (!showAllItems && methods!!.size > 2) {
            shownItemCount = 3
            shownItemCount
        } else {
            shownItemCount = methods!!.size + 1
            shownItemCount
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == shownItemCount - 1) {
            footerType
        } else {
            paymentType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {

            paymentType -> {
                val viewHolder = holder as PaymentMethodViewHolder
                viewHolder.paymentNumber.text = methods!![position].last4Digits

                // selectedMethod must be set before any payment row binds, because the !! throws
                // otherwise; rows are matched by id, not by object identity.
                val isSelected = (methods[position].id == selectedMethod!!.id)
                // selected and unselected radio button drawables
                viewHolder.radioButton!!.setImageResource(
                    if (isSelected) 2131231910
                    else 2131231912
                )
                viewHolder.itemLayout.apply {
                    // The position and code 7 tell the listener which method was tapped; the
                    // listener is recreated on every bind, so the position stays current.
                    val clickListener = ProductDetailsItemClickListener(position, 7, this@MembershipPaymentAdapter)
                    setOnClickListener(clickListener)
                }

                viewHolder.apply {
                    // payment type 3 uses the Google layout
                    if (methods[position].type != 3) {
                        standardLayout.visibility = View.VISIBLE
                        googleLayout.visibility = View.GONE

                    } else {
                        standardLayout.visibility = View.GONE
                        googleLayout.visibility = View.VISIBLE
                    }

                }
            }

            footerType -> {
                val viewHolder = holder as CardsViewHolder
                // The footer actions share one listener class and differ by code: 0 on the
                // add-card layout, 1 on the add-voucher layout and 2 on the view-all label.
                viewHolder.addCardLayout.setOnClickListener(MembershipClickListener(this, 0))

                viewHolder.addVoucherLayout.setOnClickListener(MembershipClickListener(this, 1))
                val currentCoupon = coupon
                // When there is a coupon, its label is put before the add-voucher text, separated
                // by a space.
                if (currentCoupon != null) {
                    viewHolder.addVoucherLabel.text = currentCoupon.label + " " + activity.getString(R.string.label_membership_add_voucher)
                } else {
                    viewHolder.addVoucherLabel.text = activity.getString(R.string.label_membership_add_voucher)
                }

                // Uses the same condition as the collapse in getItemCount, so the view-all label
                // only shows while rows are hidden.
                val viewAll = !showAllItems && methods!!.size > 2
                if (viewAll)
                    viewHolder.viewAllLabel.visibility = View.VISIBLE
                else
                    viewHolder.viewAllLabel.visibility = View.GONE
                viewHolder.viewAllLabel.setOnClickListener(MembershipClickListener(this, 2))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == paymentType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_membership_payment_method, parent, false)
            return PaymentMethodViewHolder(view!!)
        } else if (viewType == footerType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.footer_membership, parent, false)
            return CardsViewHolder(view!!)
        } else {
            // Any unknown view type falls back to a payment method row.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_membership_payment_method, parent, false)
            return PaymentMethodViewHolder(view)
        }
    }
}
