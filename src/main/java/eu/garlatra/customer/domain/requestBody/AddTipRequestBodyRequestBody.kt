/*
 * Order details used to add a tip, with tip amounts carried as strings.
 */
package eu.garlatra.customer.domain.requestBody

/**
 * customtip and tipPercent default to null, so callers can set either alone; userAddressId is a
 * String here, whereas AddOrderRequestBody uses Int.
 */
data class AddTipRequestBodyRequestBody( val isLongSlot: Boolean?,
                                         val deliveryPriceID : String?,
                                         val deliveryDate: String?,
                                         val userAddressId: String?,
                                         val couponIds: List<Int?>?,
                                         var customtip: String? = null,
                                         var tipPercent: String? = null)
