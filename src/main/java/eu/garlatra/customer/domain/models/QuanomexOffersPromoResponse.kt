/*
 * Groups offer promotions by category, plus a competition and links; every field is nullable, so
 * any section may be absent.
 */
package eu.garlatra.customer.domain.models

class QuanomexOffersPromoResponse(
    var groceryBrands: QuanomexOfferPromo?,
    var freshFood: QuanomexOfferPromo?,
    var seasonal: QuanomexOfferPromo?,
    var baby: QuanomexOfferPromo?,
    var new: QuanomexOfferPromo?,
    var competition: QuanomexCompetition?,
    var cafeSol: QuanomexOfferPromo?,
    var links: QuanomexOfferLinks?
)
