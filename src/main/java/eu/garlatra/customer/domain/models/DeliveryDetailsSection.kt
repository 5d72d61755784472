/*
 * An address-list row carrying the delivery address and timing; its item type is always 4.
 */
package eu.garlatra.customer.domain.models

import items.AddressListItem

class DeliveryDetailsSection(
    val address: String?, val deliveryDateTime: String?, val deliveryDate: String?
) : AddressListItem {
    override val itemType: Int get() = 4
}
