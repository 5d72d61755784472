/*
 * Collects billing address fields that are all nullable and default to null, so a caller can
 * supply any subset; SaveForLater defaults to false.
 */
package eu.garlatra.customer.domain.requestBody

data class GiftCardBillingAddressRequestBody(
    val UserID: Int? = null,
    val AddressLine1: String? = null,
    val AddressLine2: String? = null,
    val County: String? = null,
    val Country: String? = null,
    val PostTown: String? = null,
    val EirCode: String? = null,
    val SaveForLater: Boolean = false
)
