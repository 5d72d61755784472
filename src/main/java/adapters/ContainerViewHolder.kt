/*
 * Wraps an AuthHeaderBinding as one list row, using its root as the item view and keeping a
 * WalletAdapter reference.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AuthHeaderBinding

class ContainerViewHolder(val adapter: WalletAdapter, val binding: AuthHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)
