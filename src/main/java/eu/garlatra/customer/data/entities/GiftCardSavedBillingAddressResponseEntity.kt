/*
 * Holds a nullable success flag, an optional saved address and a message.
 */
package eu.garlatra.customer.data.entities

class GiftCardSavedBillingAddressResponseEntity(
    val success: Boolean?,
    val billingAddress: GiftCardBillingAddressResponseEntity?,
    val message: String?

)
