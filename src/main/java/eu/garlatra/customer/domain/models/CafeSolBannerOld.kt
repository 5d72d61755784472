package eu.garlatra.customer.domain.models

import home.HomeItem

/**
 * All three values must be supplied; only expirationInfo may be null.
 */
data class CafeSolBannerOld(
    var freeDrinksCount: Int,
    var expirationInfo: String?,
    var stamps: Int
) :
    HomeItem {
    // Home list view type of the old Cafe Sol banner
    override fun getHomeItemType(): Int = 16

}
