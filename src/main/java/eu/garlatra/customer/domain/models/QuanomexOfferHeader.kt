/*
 * Offer list entry with nullable title, date range and call-to-action text, type code 1.
 */
package eu.garlatra.customer.domain.models

import items.OfferItem

class QuanomexOfferHeader(
    var title: String?,
    var dateRange: String?,
    var ctaText: String?
): OfferItem {
    override val offersItemType: Int get() = 1
}
