package eu.garlatra.customer.domain.models

import items.HomeItem

/**
 * products may be null, which is not the same as an empty list.
 */
class QuanomexHomeProductsCategory(var mBranchID: Int,
                                 var products: List<Product>?) : HomeItem {

    // view type id of this item in the home list
    override val homeItemType: Int get() = 13
}
