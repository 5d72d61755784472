/*
 * Caches a store row's logo image and banner layout, found by id once when the holder is created.
 */
package adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class StoreDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val logo: ImageView = itemView.findViewById(R.id.img_item_store_data_logo)
    val banner: View = itemView.findViewById(R.id.layout_banner)
}
