/*
 * Home feed entry carrying two text lines, with type code 3.
 */
package eu.garlatra.customer.domain.models

import items.HomeItem

class QuanomexHomeWelcomeVoucher(
    val topText: String,
    val bottomText: String,
) : HomeItem {
    override val homeItemType: Int get() = 3
}
