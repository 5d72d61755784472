/*
 * Holds a billing address as nullable text parts plus a required save-for-later flag.
 */
package eu.garlatra.customer.data.entities

class GiftCardBillingAddressResponseEntity(
    val AddressLine1: String?,
    val AddressLine2: String?,
    val County: String?,
    val Country: String?,
    val PostTown: String?,
    val EirCode: String?,
    val SaveForLater: Boolean
)
