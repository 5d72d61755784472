package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A header item of the shop now list (shop in store, website, delivered by); the adapter looks up its views. */
class ShopNowHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var shopNowHeaderItemTitle: TextView
    lateinit var shopNowHeaderItemDescription: TextView
    lateinit var shopNowHeaderItemWebsiteLink: View
    lateinit var shopNowHeaderItemWebsite: TextView
    lateinit var shopNowHeaderItemDeliveredContainer: View
    lateinit var shopNowHeaderItemDeliveredBy: TextView
    lateinit var shopNowHeaderItemArrow: View
    lateinit var shopNowHeaderItemShopInStoreImage: ImageView
    lateinit var shopNowHeaderItemShopInStoreTitle: TextView
    lateinit var shopNowHeaderItemShopInStoreLayout: View
    lateinit var shopNowHeaderItemShopInStoreDivider: View
}
