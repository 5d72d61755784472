package eu.garlatra.customer.domain.models

import items.AddressListItem

/**
 * Type 1 must differ from Address's 2 so the list can tell rows apart.
 */
class AddressHeader : AddressListItem {
    // list view type for the header row
    override val itemType: Int get() = 1
}
