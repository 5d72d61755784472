package adapters

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ButtonRowBinding

/**
 * A [RecyclerView.ViewHolder] that holds a [ButtonRowBinding].
 */
class SectionBindingViewHolder(
    val listener: WalletAdapter,
    val binding: ButtonRowBinding
) : RecyclerView.ViewHolder(binding.root)
