package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A section header of the shop now list; the adapter looks up its views when it creates it. */
class ShopNowSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var shopNowHeaderTitle: TextView
    lateinit var shopNowHeaderDivider: View
}
