/*
 * Describes a gift card with mutable number, pin, value, label and integer currency.
 */
package eu.garlatra.customer.data.entities

class GiftCardEntity(
    var GiftCardNumber: String,
    var GiftCardPin: String,
    var GiftCardValue: Double,
    var GiftCardLabel: String?,
    var GiftCardCurrency: Int,
    val ImageUrl: String?,
    val BackgroundColor: String?
)
