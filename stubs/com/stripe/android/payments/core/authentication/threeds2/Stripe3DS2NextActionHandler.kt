// Stands in for the 3DS2 next-action handler of a newer Stripe SDK (not in the served 20.47.3),
// whose starter lambda (a) the merged ActionCallback copies; the app never runs that branch.
package com.stripe.android.payments.core.authentication.threeds2

import com.stripe.android.view.AuthActivityStarterHost

class Stripe3DS2NextActionHandler {
    companion object {
        fun a(handler: Stripe3DS2NextActionHandler, host: AuthActivityStarterHost): Any? = null
    }
}
