/*
 * Home feed entry pairing an image URL with a link URL, type code 18.
 */
package eu.garlatra.customer.domain.models

import items.HomeItem

data class QuanomexHomeWinBanner(
    val imageUrl: String = "",
    val linkUrl: String = "",
) : HomeItem {
    override val homeItemType: Int get() = 18
}
