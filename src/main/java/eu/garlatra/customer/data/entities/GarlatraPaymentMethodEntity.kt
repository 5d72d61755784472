package eu.garlatra.customer.data.entities

/**
 * A saved payment card.
 */
data class GarlatraPaymentMethodEntity(
    val ID: String?,
    val last4Digits: String?,
    val label: String?,
    val expireDate: String?,
    val paymentMethodID: String?,
    val isPrimary: Boolean?,
    val deleted: Boolean?,
    val isBadBankCard: Boolean?,
    val cardNumber: String?,
    val type: Int?,
    val countryID: Int?
)
