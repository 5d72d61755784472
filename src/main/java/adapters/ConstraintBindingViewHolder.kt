/*
 * Wraps a CafeSolBannerBinding whose rootGroup must be a ConstraintLayout, or the cast throws, and
 * keeps the WalletAdapter at hand.
 */
package adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CafeSolBannerBinding

class ConstraintBindingViewHolder(
    val adapter: WalletAdapter,
    val binding: CafeSolBannerBinding
) : RecyclerView.ViewHolder(binding.rootGroup as ConstraintLayout)
