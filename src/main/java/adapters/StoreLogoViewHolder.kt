/*
 * Caches the store-logo row's ImageView once at construction; the cast throws if the id is
 * missing.
 */
package adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class StoreLogoViewHolder(val mItemView: View) : RecyclerView.ViewHolder(mItemView) {
    val logoImage: ImageView

    init {
        logoImage = itemView.findViewById(R.id.img_item_store_logo) as ImageView
    }
}
