package eu.garlatra.customer.domain.models

import items.OffersItem

/**
 * Every field may be null, including both URLs; its offers id is 3.
 */
class QuanomexCompetition(
        var imageUrl: String?, var redirectUrl: String?,
        var name: String?, var desc: String?
) : OffersItem {

    // view type id of this item in the offers list
    override fun getOffersItemType(): Int = 3
}
