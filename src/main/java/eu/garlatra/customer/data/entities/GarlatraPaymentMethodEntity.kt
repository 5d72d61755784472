package eu.garlatra.customer.data.entities

/**
 * A saved payment card.
 */
data class GarlatraPaymentMethodEntity(
    val ID: String?,
    val Last4Digits: String?,
    val Label: String?,
    val ExpireDate: String?,
    val PaymentMethodID: String?,
    val IsPrimary: Boolean?,
    val Deleted: Boolean?,
    val IsBadBankCard: Boolean?,
    val CardNumber: String?,
    val Type: Int?,
    val CountryID: Int?
)
