/*
 * Wraps a ButtonRowBinding as one list row, using its root as the item view and keeping a
 * WalletAdapter reference.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ButtonRowBinding

class BindingViewHolder2(val adapter: WalletAdapter, val binding: ButtonRowBinding) :
    RecyclerView.ViewHolder(binding.root)
