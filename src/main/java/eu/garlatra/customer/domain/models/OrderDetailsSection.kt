package eu.garlatra.customer.domain.models

import items.AddressListItem

/**
 * Customer contact row in an AddressListItem list; itemType 3 marks this kind of row.
 */
class OrderDetailsSection(
    val customerName: String?,
    val email: String?,
    val phoneNumber: String?
) : AddressListItem {
    // View type of the customer details section
    override val itemType: Int get() = 3
}
