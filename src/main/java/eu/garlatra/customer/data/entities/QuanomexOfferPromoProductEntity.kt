/*
 * Holds one promo product's details as mutable, nullable strings, prices included.
 */
package eu.garlatra.customer.data.entities

class QuanomexOfferPromoProductEntity(
    var imageUrl: String?,
    var productName: String?,
    var priceWas: String?,
    var priceNow: String?,
    var link: String?
)
