package eu.garlatra.customer.domain.models

import items.HomeItem

/**
 * The list is stored as passed, not copied, so later changes to it show here.
 */
class QuanomexHomeHorizontalImages(var promoBanners: ArrayList<QuanomexPromotion>) : HomeItem {

    // view type id of this item in the home list
    override val homeItemType: Int get() = 7
}
