/*
 * Holds the views of an order information block in which nested RecyclerViews each list one group
 * of items under its own title, plus an extra info label and reorder-all controls. Binding code
 * fills each nested list separately through these references.
 */
package adapters

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomAlertView

class OrderInformationViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * The original and extra titles, their recyclers and extraInfo are non-null, so they must
     * exist in every layout this holder is built on.
     */
    val originalTitle: TextView = itemView.findViewById(R.id.label_order_information_original_title)
    val extraTitle: TextView = itemView.findViewById(R.id.label_order_information_extra_title)
    val originalRecycler: RecyclerView = itemView.findViewById(R.id.recycler_order_information_original)
    val extraRecycler: RecyclerView = itemView.findViewById(R.id.recycler_order_information_extra)
    /**
     * The substituted, removed and reorder-all views are nullable because findViewById returns
     * null when a layout lacks the id. Callers must check each one before using it.
     */
    val substitutedTitle: TextView? = itemView.findViewById(R.id.label_order_information_substituted_title)
    val substitutedRecycler: RecyclerView? = itemView.findViewById(R.id.recycler_order_information_substituted)
    val removedTitle: TextView? = itemView.findViewById(R.id.label_order_information_removed_title)
    val removedRecycler: RecyclerView? = itemView.findViewById(R.id.recycler_order_information_removed)
    val extraInfo: TextView = itemView.findViewById(R.id.label_order_information_extra_info)
    val reorderAllCheckbox: CheckBox? = itemView.findViewById(R.id.checkbox_order_information_reorder_all)
    val reorderAllLabel: TextView? = itemView.findViewById(R.id.label_order_information_reorder_all)
    val reorderAllAction: View? = itemView.findViewById(R.id.action_order_information_reorder_all)
    val reorderAllAlert: CustomAlertView? = itemView.findViewById(R.id.alert_order_information_reorder_all)
}
