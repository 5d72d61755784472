/*
 * Holds an optional address id with two required flags, one for confirmation and one for the
 * delivery address.
 */
package eu.garlatra.customer.domain.requestBody

data class ChangeDeliveryAddressRequestBody(
    var UserAddressId: Int? = null,
    var IsConfirmed:Boolean,
    var IsDeliveryAddress: Boolean
)
