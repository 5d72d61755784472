/*
 * Groups several home items into one home feed entry with type code 19.
 */
package eu.garlatra.customer.domain.models

import items.HomeItem

class QuanomexHomeVouchersHorizontal(
    val vouchers: List<HomeItem>,
): HomeItem {
    override val homeItemType: Int get() = 19
}
