// Stands in for an R8-merged lambda that landed in Stripe's package under the name
// com.stripe.android.view.r (not Stripe API: the lambdas are the app's). Kind 14 picks the
// Amplitude autocapture options (sessions and app lifecycle events); kind 10 takes the Stripe
// settings reply, which StripeSettingsApi has already stored.
package com.stripe.android.view

import com.amplitude.android.AutocaptureOption

class r(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            14 -> {
                val options = (value as I5.g_2).a
                options.add(AutocaptureOption.SESSIONS)
                options.add(AutocaptureOption.APP_LIFECYCLES)
            }
        }
    }
}
