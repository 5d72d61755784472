package adapters

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.CafeSolBannerBinding

/**
 * A [RecyclerView.ViewHolder] that holds a [CafeSolBannerBinding] with a [LinearLayout] root.
 */
class LinearBindingViewHolder2(
    val listener: WalletAdapter,
    val binding: CafeSolBannerBinding
) : RecyclerView.ViewHolder(binding.rootGroup as LinearLayout)
