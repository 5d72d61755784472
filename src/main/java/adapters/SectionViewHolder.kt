package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SectionBinding

/**
 * Section row holder rooted at the binding's rootLayout.
 */
class SectionViewHolder(val adapter: WalletAdapter, val binding: SectionBinding) :
                        RecyclerView.ViewHolder(binding.rootLayout)
