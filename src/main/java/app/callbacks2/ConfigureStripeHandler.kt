package app.callbacks2

import android.content.Context
import app.prefs.AppPreferences
import app.quanomex.home.QuanomexHomeFragment
import com.stripe.android.PaymentConfiguration
import eu.garlatra.customer.domain.models.StripeSettings

/**
 * Applies freshly loaded Stripe settings (GET v7/Settings/GetStripeSettings): the publishable key
 * is stored for the payment screens (pref_stripe_settings_consumer) and handed to the Stripe SDK.
 * [kind] 20 is the club home, whose view model holds the loaded settings.
 */
class ConfigureStripeHandler(val target: Any, val kind: Int) : (Context) -> Unit {

    override fun invoke(context: Context) {
        val settings = when (kind) {
            20 -> (target as QuanomexHomeFragment).viewModel.verificationState.value?.data as StripeSettings?
            else -> null
        }
        val key = settings?.key
        // Without a key nothing changes: the stored key and the SDK keep their earlier state.
        if (key.isNullOrEmpty()) return
        AppPreferences.sharedPreferences?.edit()?.putString("pref_stripe_settings_consumer", key)?.apply()
        PaymentConfiguration.init(context, key)
    }
}
