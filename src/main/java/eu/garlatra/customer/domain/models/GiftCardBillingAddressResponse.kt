/*
 * Serializable billing address for a gift card purchase result; every address field defaults to
 * null and saveForLater to false.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class GiftCardBillingAddressResponse(
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val county: String? = null,
    val country: String? = null,
    val postTown: String? = null,
    val eirCode: String? = null,
    val saveForLater: Boolean = false
) : Serializable
