package app.promotions

import adapters.PromotionListener
import app.auth.TaggedDelegate
import app.quanomex.home.QuanomexHomeFragment
import eu.garlatra.customer.domain.models.QuanomexPromotion

/**
 * Promotion taps of the club home list (kind 1): handled like the home's other promotion taps,
 * through the home click handler of the fragment.
 */
class PromotionClickHandler(val fragment: QuanomexHomeFragment, val kind: Int) : PromotionListener {
    override fun onPromotionClicked(promotion: QuanomexPromotion, position: Int) {
        TaggedDelegate(fragment, 25).handlePromotionClick(promotion, position)
    }
}
