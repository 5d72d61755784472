/*
 * Holds a ViewCardBinding and an optional WalletAdapter for one RecyclerView row.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewCardBinding

class BindingViewHolder3(val adapter: WalletAdapter?, val binding: ViewCardBinding) : RecyclerView.ViewHolder(binding.root)
