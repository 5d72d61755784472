package eu.garlatra.customer.domain.models

import items.AddressListItem

/**
 * Holds only the card's last four digits and type, as strings.
 */
class PurchaseDetailsSection(
        val cardLast4Digits: String?,
        val cardType: String?,
        val currency: String?,
        val email: String?
) : AddressListItem {
    // list view type of the purchase details section
    override val itemType: Int get() = 6
}
