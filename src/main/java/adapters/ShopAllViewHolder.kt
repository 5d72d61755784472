/*
 * Holds one list row whose only looked-up view is the shop-all button, next to the row's root
 * view.
 */
package adapters

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

internal class ShopAllViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val root: View = item
    val shopAllButton: Button = item.findViewById(R.id.action_item_quanomex_offers_shop_all_bottom)
}
