package adapters

import eu.garlatra.customer.domain.models.QuanomexPromotion

/** A promotion chosen in a promotions list, with its position. */
interface PromotionEventsListener {
    fun onPromotionSelected(item: QuanomexPromotion, i: Int)
}
