/*
 * Row holder pairing a SpecialRequestBinding with its RecyclerAdapter, using the root as item
 * view.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SpecialRequestBinding

class VoucherViewHolder(val adapter: RecyclerAdapter, val binding: SpecialRequestBinding) :
    RecyclerView.ViewHolder(binding.root)
