package eu.garlatra.customer.domain.models

import items.HomeItem

/**
 * Holds no state, so its home id 6 is all that distinguishes it.
 */
class QuanomexHomePageFooter : HomeItem {

    // view type id of this item in the home list
    override val homeItemType: Int get() = 6
}
