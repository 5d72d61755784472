package eu.garlatra.customer.domain.models

import items.HomeItem

/**
 * Wraps a replaceable, mutable list of banners as one home entry.
 */
class SeasonalCompetitionHome(
        var promoBanners: ArrayList<QuanomexPromotion>
) : HomeItem {
    // home list view type of the seasonal competition
    override val homeItemType: Int get() = 11
}
