package eu.garlatra.customer.data.entities

/**
 * This will represent the offer promo
 *
 * @property dateStart String?
 * @property dateEnd String?
 * @property products List<QuanomexOfferPromoProductEntity>?
 * @constructor Offer Promo
 */
class QuanomexOfferPromoEntity(
    var dateStart: String?,
    var dateEnd: String?,
    var products: List<QuanomexOfferPromoProductEntity>?)
