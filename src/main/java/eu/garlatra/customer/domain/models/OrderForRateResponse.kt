/*
 * Bundles the order to rate with its tip and rating options, all nullable.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class OrderForRateResponse(
    var orderForRate: OrderForRate?,
    val tipOptions: List<Tip>?,
    val rateOptions: List<RateOption>?
) : Serializable
