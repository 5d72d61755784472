package adapters

import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.databinding.ItemQuanomexVoucherSmallHorizontalBinding

/** A small voucher card of the horizontal voucher row; keeps its adapter for the card's taps. */
class TelmeNiaViewHolder(val adapter: QuanomexRecyclerAdapter, val voucherBinding: ItemQuanomexVoucherSmallHorizontalBinding) :
    RecyclerView.ViewHolder(voucherBinding.root)
