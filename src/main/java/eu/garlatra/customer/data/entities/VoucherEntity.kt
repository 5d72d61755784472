package eu.garlatra.customer.data.entities

/**
 * A club voucher.
 */
data class VoucherEntity(
    val voucherNumber: String,
    val voucherType: Int,
    val promoBanner: String?,
    val promoText: String?,
    val eligibleDate: String,
    val expiryDate: String,
    val redeemedDate: String?,
    val voucherValue: Double?,
    val voucherSpend: Double?,
    val recordType: String?
)
