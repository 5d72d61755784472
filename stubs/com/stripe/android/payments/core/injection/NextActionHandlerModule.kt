// Stands in for the next-action DI module of a newer Stripe SDK (not in the served 20.47.3), whose
// provider lambda (b) the merged ActionCallback copies; the app never runs that branch.
package com.stripe.android.payments.core.injection

import com.stripe.android.view.AuthActivityStarterHost

class NextActionHandlerModule {
    companion object {
        fun b(provider: oc.a_2, host: AuthActivityStarterHost): Any? = null
    }
}
