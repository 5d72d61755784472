/*
 * Describes a promotion with optional images, link and copy plus a required type, and serves in
 * both home and address lists.
 */
package eu.garlatra.customer.domain.models

import items.AddressListItem
import items.HomeItem
import itemtypes.ItemTypes
import itemtypes.PromotionItemTypes
import itemtypes.PromotionType

class QuanomexPromotion(
    val image: String? = null,
    val shopNowImage: String? = null,
    val link: String? = null,
    val anchor: String? = null,
    val copy: String? = null,
    val client: Int? = null,
    val promotionType: PromotionType
) : HomeItem, AddressListItem {

    override val itemType: Int
        get() = ItemTypes.promotion

    /**
     * This key comes from PromotionItemTypes rather than HomeItemTypes.
     */
    override val homeItemType: Int
        get() = PromotionItemTypes.homeItemTypeKey
}
