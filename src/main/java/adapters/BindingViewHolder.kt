package adapters

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.VoucherAmountBinding

/**
 * A [RecyclerView.ViewHolder] that holds a [VoucherAmountBinding].
 */
class BindingViewHolder(val binding: VoucherAmountBinding) :
    RecyclerView.ViewHolder(binding.rootLayout)
