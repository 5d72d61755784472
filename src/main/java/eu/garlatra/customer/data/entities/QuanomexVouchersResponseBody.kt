package eu.garlatra.customer.data.entities

/**
 * Answer of v7/voucher/GetActiveV2.
 */
data class QuanomexVouchersResponseBody(
    val vouchers: List<VoucherEntity>?,
    val rewardVouchers: List<VoucherEntity>?,
    val returnVouchers: List<VoucherEntity>?
)
