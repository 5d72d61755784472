package adapters

import android.view.View

/**
 * A tap on the image of a shop now tile (mode 0 a shop, 1 a promotion): does what the tile's
 * button does (its listener opens the link).
 */
class ShopImageClickListener(private val holder: ShopItemViewHolder, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.shopButton.performClick()
    }
}
