/*
 * Callback that sets a wallet holder's gift card background: kind 0 uses the two-corner black
 * rectangle, any other kind the all-corner one.
 */
package adapters

import androidx.constraintlayout.widget.ConstraintLayout
import com.quanomex.valueclubcard.R

class GiftCardBackgroundAction(val holder: WalletCardViewHolder, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                holder.absoluteAdapterPosition
                // The cast throws if the gift card container is not a ConstraintLayout.
                holder.applyBackground(holder.binding.giftCardContainer as ConstraintLayout, R.drawable.rectangle_black_two_corners_10dp)
            }
            else -> {
                holder.applyBackground(holder.binding.giftCardContainer as ConstraintLayout, R.drawable.rectangle_black_corners_10dp)
            }
        }
    }
}
