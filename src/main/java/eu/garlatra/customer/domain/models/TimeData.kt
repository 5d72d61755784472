package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * A delivery time window of a day.
 */
data class TimeData(
    var id: Int? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var description: String? = null,
    var price: String? = null,
    var isAvailable: Boolean? = null,
    var allowEarlyDeliveryText: String? = null,
    var time: String? = null,
    var showPrice: Boolean? = null,
    var deliveryFee: Double? = null,
    var longTimeInterval: String? = null
) : Serializable
