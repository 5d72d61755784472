/*
 * Offer list entry with no data, identified only by type code 4.
 */
package eu.garlatra.customer.domain.models

import items.OfferItem

class QuanomexOfferFooter: OfferItem {
    override val offersItemType: Int get() = 4
}
