package eu.garlatra.customer.domain.models

import items.HomeItem

/**
 * Home screen block of promo banners; both the list and its reference can be changed after
 * creation.
 */
class OnlineGroceryHome(
    var promoBanners: ArrayList<QuanomexPromotion>
) : HomeItem {
    // View type of the online groceries block on the home screen
    override val homeItemType: Int get() = 14
}
