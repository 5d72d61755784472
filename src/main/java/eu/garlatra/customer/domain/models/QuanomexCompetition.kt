package eu.garlatra.customer.domain.models

import items.OfferItem

/**
 * Every field may be null, including both URLs; its offers id is 3.
 */
class QuanomexCompetition(
        var imageUrl: String?, var redirectUrl: String?,
        var name: String?, var desc: String?
) : OfferItem {

    // view type id of this item in the offers list
    override val offersItemType: Int get() = 3
}
