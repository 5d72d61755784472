package adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.CafeSolBannerBinding

/**
 * A [RecyclerView.ViewHolder] that holds a [CafeSolBannerBinding] with a [ConstraintLayout] root.
 */
class ConstraintBindingViewHolder2(
    val listener: WalletAdapter,
    val binding: CafeSolBannerBinding
) : RecyclerView.ViewHolder(binding.rootGroup as ConstraintLayout)
