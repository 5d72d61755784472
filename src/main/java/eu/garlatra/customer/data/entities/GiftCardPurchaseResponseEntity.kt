/*
 * Holds a purchase result with a Long order id; billingAddress is the only parameter with a
 * default, null.
 */
package eu.garlatra.customer.data.entities

class GiftCardPurchaseResponseEntity(
    val orderId: Long,
    val paymentIntentUrl: String?,
    val requiresAction: Boolean?,
    val GiftCards: List<GiftGardModelPurchaseResponseEntity>?,
    val billingAddress: GiftCardBillingAddressResponseEntity? = null,
)
