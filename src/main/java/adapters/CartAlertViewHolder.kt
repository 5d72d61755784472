/*
 * Holds the cart alert row's CustomAlertView, found once by id so binding code can reach it
 * directly.
 */
package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomAlertView

class CartAlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val alertView: CustomAlertView = itemView.findViewById(R.id.cart_custom_alert_view)
}
