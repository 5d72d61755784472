// Stands in for Stripe card scan's CardScanFragment (card scan is not served), whose error lambda
// (C) the merged ActionCallback copies; the app never runs that branch.
package com.stripe.android.stripecardscan.cardscan

class CardScanFragment {
    companion object {
        fun C(fragment: CardScanFragment, error: Exception): Any? = null
    }
}
