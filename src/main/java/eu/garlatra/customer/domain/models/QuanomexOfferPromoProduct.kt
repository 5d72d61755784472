/*
 * Serializable product with image, name, both price strings and link, also used as offer list
 * entry type 2.
 */
package eu.garlatra.customer.domain.models

import items.OfferItem
import java.io.Serializable

class QuanomexOfferPromoProduct(
    var imageUrl: String?,
    var productName: String?,
    var priceWas: String?,
    var priceNow: String?,
    var link: String?
): Serializable, OfferItem {
    override val offersItemType: Int get() = 2
}
