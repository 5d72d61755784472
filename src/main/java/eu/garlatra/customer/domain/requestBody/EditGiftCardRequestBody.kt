/*
 * Holds a gift card number, PIN and optional label; as a plain class, it compares by reference.
 */
package eu.garlatra.customer.domain.requestBody

class EditGiftCardRequestBody(
    val GiftCardNumber: String,
    val GiftCardPin: String,
    val GiftCardLabel: String?
)
