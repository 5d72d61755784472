/*
 * Groups six nullable promo sections of one shared type with competition and links entities, all
 * mutable.
 */
package eu.garlatra.customer.data.entities

class QuanomexOffersPromoResponseBody(
    var groceryBrands: QuanomexOfferPromoEntity?,
    var freshFood: QuanomexOfferPromoEntity?,
    var seasonal: QuanomexOfferPromoEntity?,
    var baby: QuanomexOfferPromoEntity?,
    var new: QuanomexOfferPromoEntity?,
    var cafeSol: QuanomexOfferPromoEntity?,
    var competition: QuanomexCompetitionEntity?,
    var links: QuanomexOfferLinksEntity?

)
