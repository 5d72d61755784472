// Stands in for the Link activity view model of a newer Stripe SDK (not in the served 20.47.3),
// whose factory lambda (b) the merged ActionCallback copies; the app never runs that branch and
// Link is not used, so the factory makes no view model.
package com.stripe.android.link

import androidx.lifecycle.k0_2

class LinkActivityViewModel {
    companion object {
        fun b(handle: k0_2, extras: Y2.c): Any? = null

        /** The factory's initializer as the merged DispatchingFunction names it. */
        fun b(extras: k4.b0_2?): Any? = null
    }
}
