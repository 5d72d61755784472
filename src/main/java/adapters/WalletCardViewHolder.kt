/*
 * Holds one wallet card row from a WalletItemBinding, using the binding's secondView (reached
 * through buttonOne) as the row root. At construction, the card container gets a rounded
 * background tinted by applyBackground. applyBackground mutates the drawable before tinting, so
 * the tint does not change other views that use the same drawable resource.
 */
package adapters

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import app.ui.binding.WalletItemBinding
import compat.ContextCompatHelper
import eu.garlatra.customer.views.fragments.quanomex.quanomexWallet.SwipeRevealLayout

class WalletCardViewHolder(val parent: WalletAdapter, val binding: WalletItemBinding) :
    RecyclerView.ViewHolder(binding.buttonOne) {

    /**
     * This is still null when init runs, so the background tinted at construction always uses the
     * fallback color.
     */
    var backgroundColor: String? = null

    init {
        binding.extraView.post {
        }

        applyBackground(binding.giftCardContainer, R.drawable.rectangle_black_corners_10dp)

        binding.footerView.setOnButtonsShow {
        }
        binding.footerView.setOnButtonsHide {
        }
    }

    /**
     * If the drawable cannot be loaded, the target's background is set to null.
     */
    fun applyBackground(target: View, drawableRes: Int) {
        target.background = ContextCompatHelper.getDrawable(itemView.context, drawableRes)
            ?.mutate()
            ?.let { newDrawable ->
                val parsedColor = backgroundColor

                when (parsedColor != null) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    true -> newDrawable.setTint(Color.parseColor(parsedColor!!))
                    else -> newDrawable.setTint(Color.parseColor("#F4F4F4"))
                }
                newDrawable
            }
    }

}

// The card's views in WalletItemBinding (variant 4): the swipe root, the foreground frame, the
// card container and the swipe layout again.
private val WalletItemBinding.buttonOne get() = secondView
private val WalletItemBinding.extraView get() = eighthView
private val WalletItemBinding.giftCardContainer get() = mainLayout
/**
 * The cast throws ClassCastException if tenthView is not a SwipeRevealLayout.
 */
private val WalletItemBinding.footerView get() = tenthView as SwipeRevealLayout
