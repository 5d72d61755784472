/*
 * Pairs a rating value with the order-rating response it belongs to.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class OrderForRateData(
    val rate: Int,
    val orderForRateResponse: OrderForRateResponse
) : Serializable
