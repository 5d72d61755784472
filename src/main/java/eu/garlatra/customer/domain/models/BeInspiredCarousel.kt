package eu.garlatra.customer.domain.models

import items.HomeItem
import java.util.ArrayList

/**
 * promoBanners is a replaceable ArrayList; the item type stays 14 even when it is empty.
 */
class BeInspiredCarousel(var promoBanners: ArrayList<QuanomexPromotion>) : HomeItem {
override val homeItemType: Int
	// Home item type of the "be inspired" carousel
	get() = 14
}
