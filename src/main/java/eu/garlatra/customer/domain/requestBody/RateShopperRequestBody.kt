/*
 * Holds an order id with optional rating fields; only OrderId has no null default, and RateTagIDs
 * stays reassignable.
 */
package eu.garlatra.customer.domain.requestBody

data class RateShopperRequestBody(
        val OrderId: Int,
        val Rate: Int? = null,
        val tipPercent: Int? = null,
        val isCustom: Boolean? = null,
        val Note: String? = null,
        var RateTagIDs: List<Int>? = null
)
