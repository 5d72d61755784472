package app.wallet

import adapters.MainAdapter
import callbacks.ProductAdapterCallback
import eu.garlatra.customer.domain.models.Voucher

/** A voucher card tapped in the club home's horizontal voucher row (kind 16): shows the voucher. */
class VoucherClickHandler(val adapter: MainAdapter, val kind: Int) : ProductAdapterCallback {
    override fun onVoucherClicked(voucher: Voucher) {
        adapter.clickListener?.showVoucher(voucher)
    }
}
