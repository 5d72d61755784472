/*
 * Holds a voucher amount row's binding, with its root layout as the item view.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VoucherAmountBinding

class BindingHolder(
    val owner: WalletAdapter,
    val binding: VoucherAmountBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

}
