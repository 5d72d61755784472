package eu.garlatra.customer.domain.models

import items.HomeItem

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
    override val homeItemType: Int get() = 16

}
