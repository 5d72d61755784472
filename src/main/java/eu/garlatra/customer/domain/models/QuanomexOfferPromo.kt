/*
 * Serializable offer promotion with an optional date window, an optional product list and an
 * anchor that defaults to null.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable
import java.time.LocalDate

class QuanomexOfferPromo(
    var dateStart: LocalDate?,
    var dateEnd: LocalDate?,
    var products: List<QuanomexOfferPromoProduct>?,
    var anchor: String? = null
): Serializable
