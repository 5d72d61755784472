package eu.garlatra.customer.domain.models

import items.HomeItem

/**
 * Holds no state; home id 12 differs from every other home id here.
 */
class QuanomexHomeAddAddress : HomeItem {

    // view type id of this item in the home list
    override val homeItemType: Int get() = 12
}
