/*
 * Lists membership billing records, binding each record's type, price, date and status into a row
 * inflated from item_membership_billing. Every position reports the same view type, 1, so
 * onCreateViewHolder and onBindViewHolder both take their viewType branch.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.MembershipBillingDetails
import eu.garlatra.customer.views.activities.membershipBilling.MembershipBillingActivity

class MembershipBillingAdapter(
    private val items: ArrayList<MembershipBillingDetails>?,
    mActivity: MembershipBillingActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewType: Int = 1

    /**
     * items must be non-null once the list asks for a count, or the !! throws.
     */
    override fun getItemCount(): Int = items!!.size

    override fun getItemViewType(i: Int): Int = viewType

    /**
     * Only holders whose view type equals viewType are filled; the cast to
     * MembershipBillingViewHolder relies on onCreateViewHolder having built that class for the
     * type.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (viewHolder.itemViewType == viewType) {
            val holder = viewHolder as MembershipBillingViewHolder
            val billingDetails = items!![i]
            holder.nameLabel.text = billingDetails.type
            holder.amountLabel.text = billingDetails.price
            holder.dateLabel.text = billingDetails.date
            holder.statusLabel.text = billingDetails.status
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return if (type == viewType) {
            val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_membership_billing, parent, false)
            MembershipBillingViewHolder(layout)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_membership_payment_method, parent, false)
            MembershipBillingViewHolder(itemView)
        }
    }
}
