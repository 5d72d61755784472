package adapters

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import app.ui.binding.WalletItemBinding
import app.resources.getDrawableCompat

/**
 * The item view is binding.buttonOne.
 */
class WalletCardViewHolder(val parent: WalletAdapter, val binding: WalletItemBinding) :
    RecyclerView.ViewHolder(binding.buttonOne) {

    var backgroundColor: String? = null

    init {
        binding.extraView.post {
        }

        // backgroundColor is still null here, so this tints with the #F4F4F4 fallback.
        applyBackground(binding.giftCardContainer, R.drawable.rectangle_black_corners_10dp)

        binding.footerView.setOnButtonsShow {
        }
        binding.footerView.setOnButtonsHide {
        }
    }

    fun applyBackground(target: View, drawableRes: Int) {
        // mutate() stops the tint reaching other users of the same drawable. parseColor throws on
        // a malformed string.
        target.background = itemView.context.getDrawableCompat(drawableRes)
            ?.mutate()
            ?.let { newDrawable ->
                val parsedColor = backgroundColor

                when (parsedColor != null) {
                    true -> newDrawable.setTint(Color.parseColor(parsedColor!!))
                    else -> newDrawable.setTint(Color.parseColor("#F4F4F4"))
                }
                newDrawable
            }
    }

}
