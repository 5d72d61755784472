/*
 * Holds one saved address as a mutable, serializable record that also acts as an address list row,
 * reporting item type 2 to set it apart from the header row's 1.
 */
package eu.garlatra.customer.domain.models

import items.AddressListItem
import java.io.Serializable

/**
 * All properties default to null, so an empty instance can be built and filled later; as a plain
 * class, equality is by object identity.
 */
class Address(
        var id: Int? = null,

        var userId: Int? = null,

        var label: String? = null,

        var addressLine1: String? = null,

        var addressLine2: String? = null,

        var addressLine3: String? = null,

        var streetAddress: String? = null,

        var apartment: String? = null,

        var city: String? = null,

        var zipName: String? = null,

        var encodedDeliveryInstructions: String? = null,

        var deliveryInstructions: String? = null,

        var latitude: Double? = null,

        var longitude: Double? = null,

        var isPrimary: Boolean? = null,

        var eirCode: String? = null,

        var countryID: Int? = null,

        var dependentlocality: String? = null,

        var county: String? = null,

        var town: String? = null,

        var isValid: Boolean? = null,

        var isDeliveryAddress: Boolean? = null
) : Serializable, AddressListItem {
    // list view type for address rows
    override val itemType: Int get() = 2
}
