/*
 * Describes one placed order for its details view: customer contact, store, delivery timing and
 * preferences, several product lists, payment and rating. Every field is nullable, so each reader
 * must handle absent values.
 */
package eu.garlatra.customer.domain.models

/**
 * paymentInfo is the only var, so its payment data can be replaced after the object is built while
 * all other fields stay fixed.
 */
class OrderDetails(
    val orderId: Int?,
    val status: Int?,
    val orderNumber: String?,
    val customerName: String?,
    val email: String?,
    val phoneNumber: String?,
    val address: String?,
    val storeName: String?,
    val storeBranchId: Int?,
    val deliveryDateTime: String?,
    val deliveryDate: String?,
    val startDeliveryDate: String?,
    val substitutionPreference: String?,
    val deliveryPreference: String?,
    val allowEarlyDelivery: Boolean?,
    val orderedProducts: List<Product>?,
    val extraProducts: List<Product>?,
    val removedProducts: List<Product>?,
    val placedItems: List<Product>?,
    val substitutedProducts: List<Product>?,
    var paymentInfo: OrderDetailsPaymentInfo?,
    val cardLast4Digits: String?,
    val cardType: String?,
    val currency: String?,
    val rating: Int?,
    val pickerName: String?,
    val hasPreviousOrder: Boolean?
)
