/*
 * Groups the fields for adding an order; all are nullable, and data-class equality and copy cover
 * every constructor field.
 */
package eu.garlatra.customer.domain.requestBody

/**
 * DeliveryTypeID and DeliveryPriceID default to empty strings and the tip fields to null; the
 * later parameters lack defaults, so callers must pass them, usually by name.
 */
data class AddOrderRequestBody(
    val DeliveryDate: String?,
    val userAddressId: Int?,
    val PaymentID: String?,
    val EncodedOrderInstructions: String?,
    val couponIds: List<Int?>?,
    val IncludeBag: Boolean?,
    val SubstitutionPreferenceID: Int?,
    val AllowEarlyDelivery: Boolean?,
    val MarketingOptIn: Boolean?,
    var DeliveryTypeID: String? = "",
    var DeliveryPriceID: String? = "",
    var tipPercent: Int?  = null,
    var customtip: Int? = null,
    var StartDeliveryDate: String?,
    var PaymentIntentID: String?,
    var DeliveryPreferenceID: Int?,
    val IsLongSlot: Boolean?
)
