/*
 * Wraps a VoucherSectionBinding as one list row with a WalletAdapter reference; the binding's root
 * becomes the item view.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.databinding.VoucherSectionBinding

class SectionViewHolder(val adapter: WalletAdapter, val binding: VoucherSectionBinding) :
                        RecyclerView.ViewHolder(binding.root)
