/*
 * Predicate that reports whether a gift card has the same number as the captured one. Both modes
 * compare the same way, and an argument that is not a GiftCard fails the cast.
 */
package app.quanomex.wallet

import eu.garlatra.customer.domain.models.GiftCard

class GiftCardNumberMatcher(val giftCard: GiftCard, val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val giftVoucher = p1 as GiftCard
        return when (mode) {
            0 -> giftVoucher.number == giftCard.number
            else -> giftVoucher.number == giftCard.number
        }
    }
}
