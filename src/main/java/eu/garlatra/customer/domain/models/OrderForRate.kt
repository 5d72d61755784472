package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * The order a rating is asked for.
 */
class OrderForRate(
    var orderId: Int? = null,
    var storeName: String? = null,
    var deliveryDate: String? = null,
    var orderPrice: Double? = null
) : Serializable
