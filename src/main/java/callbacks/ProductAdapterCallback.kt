package callbacks

import eu.garlatra.customer.domain.models.Voucher

/** Taps on the small voucher cards of a horizontal voucher list (QuanomexRecyclerAdapter mode 9). */
interface ProductAdapterCallback {
    fun onVoucherClicked(voucher: Voucher)
}
