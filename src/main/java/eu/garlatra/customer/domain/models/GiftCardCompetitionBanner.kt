package eu.garlatra.customer.domain.models

import items.HomeItem

/**
 * All four banner texts are non-null, so each must be supplied.
 */
data class GiftCardCompetitionBanner(
    val competitionBannerInfo: String,
    val competitionBannerDesc: String,
    val competitionBannerUrl: String,
    val competitionBannerTitle: String
): HomeItem {
    // Home list view type of the competition banner
    override val homeItemType: Int
        get() = 17
}
