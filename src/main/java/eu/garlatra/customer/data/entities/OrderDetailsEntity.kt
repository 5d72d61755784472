/*
 * Holds one order's details as read-only properties, all nullable, so readers must handle any
 * missing value. Products are kept in separate lists by role (ordered, extra, removed, placed,
 * substituted), and the payment breakdown is a nested payment-info object.
 */
package eu.garlatra.customer.data.entities

/**
 * Dates and times are plain strings, so any parsing or formatting is left to the code that reads
 * them.
 */
class OrderDetailsEntity(
    val OrderID: Int?,
    val Status: Int?,
    val OrderNumber: String?,
    val CustomerName: String?,
    val Email: String?,
    val PhoneNumber: String?,
    val Address: String?,
    val StoreName: String?,
    val StoreBranchID: Int?,
    val DeliveryDateTime: String?,
    val DeliveryDate: String?,
    val StartDeliveryDate: String?,
    val SubstitutionPreference: String?,
    val DeliveryPreference: String?,
    val AllowEarlyDelivery: Boolean?,
    val OrderedProducts: List<ProductEntity>?,
    val ExtraItems: List<ProductEntity>?,
    val RemovedProducts: List<ProductEntity>?,
    val PlacedItems: List<ProductEntity>?,
    val SubstitutedProducts: List<ProductEntity>?,
    val PaymentInfo: OrderDetailsPaymentInfoEntity?,
    val CardLast4Digits: String?,
    val CardType: String?,
    val Currency: String?,
    val Rating: Int?,
    val PickerName: String?,
    val HasPreviousOrder: Boolean?
)
