/*
 * Caches the footer row's my-order Button once at construction; the cast throws if the id is
 * missing or not a Button.
 */
package adapters

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class FooterViewHolder(val footerView: View): RecyclerView.ViewHolder(footerView) {
    val myOrderButton: Button

    init {
        myOrderButton = itemView.findViewById(R.id.footer_my_order) as Button
    }
}
