package eu.garlatra.customer.domain.models

import Uc.AddressListItem

/**
 * Type 1 must differ from Address's 2 so the list can tell rows apart.
 */
class AddressHeader : AddressListItem {
    // list view type for the header row
    override fun getItemType() = 1
}
