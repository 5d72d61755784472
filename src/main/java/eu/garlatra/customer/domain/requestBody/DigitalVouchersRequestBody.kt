package eu.garlatra.customer.domain.requestBody

/**
 * Whether vouchers are sent digitally only (v7/ValueClub/DigitalVouchers).
 */
data class DigitalVouchersRequestBody(
    val digitalVouchers: Boolean
)
