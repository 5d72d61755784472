/*
 * Wraps a VoucherItemBinding so adapter rows can reach their inflated views.
 */
package app.orderitems

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VoucherItemBinding

class OrderItemViewHolder(val binding: VoucherItemBinding) :
    RecyclerView.ViewHolder(binding.root)
