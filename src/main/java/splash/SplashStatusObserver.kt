/*
 * Drives the splash screen's routing from one of two result streams. For the start-up status it
 * decides whether a signed-in user with no stored Stripe key needs settings fetched, and whether a
 * 401 requires a forced logout. For the Stripe result it stores the key and moves on. Every path
 * except a settings fetch or the 401 redirect ends in navigateNext. Statuses other than SUCCESS
 * and ERROR are ignored in both branches.
 */
package splash

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import androidx.lifecycle.Observer
import app.activity.BaseActivity
import com.google.gson.Gson
import app.resource.Resource
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StripeSettings
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.splash.SplashActivity
import app.events.StoreMapResultHandler
import app.forms.AppUtils
import session.LogoutHandler
import app.prefs.AppPreferences
import util.ActivityUtils

class SplashStatusObserver(val activity: SplashActivity, val kind: Int) : Observer<Resource> {
    override fun onChanged(status: Resource) {
        val activity = activity
        // Kind 0 handles the start-up status, any other kind the Stripe settings result
        when (kind) {
            0 -> {
                when (status.status) {
                    Status.SUCCESS -> {
                        if (ActivityUtils.isUserSignedIn(activity)) {
                            val userData = AppPreferences.sharedPreferences?.getString("user_data_consumer", null)
                            // Gson returns null for null input, so a missing user_data_consumer
                            // entry leads to navigateNext.
                            val user = Gson().fromJson(userData, User::class.java) as User?
                            if (user != null) {
                                val stripeSettingsKey = AppPreferences.sharedPreferences?.getString("pref_stripe_settings_consumer", "")
                                // Only an empty stored key starts a fetch. If sharedPreferences is
                                // null, toString gives "null" with length 4, so navigation goes
                                // ahead.
                                if (stripeSettingsKey.toString().length == 0) {
                                    val viewModel = activity.viewModel
                                    // This branch does not call navigateNext; it only starts the
                                    // settings request.
                                    viewModel.stripeSettingsUseCase.execute(StoreMapResultHandler(viewModel, 5))
                                } else {
                                    activity.navigateNext()
                                }
                            } else {
                                activity.navigateNext()
                            }
                        } else {
                            // Signed-out users get their session reset before navigation.
                            BaseActivity.resetSession()
                            activity.navigateNext()
                        }
                    }
                    Status.ERROR -> {
                        val errorCode = status.code
                        // Only 401 forces a logout; every other error code just continues
                        // navigation.
                        if (errorCode == 401) {
                            AnalyticsManager.dispatchEvent(
                                LogEvent(
                                    "Automatic logouts",
                                    emptyMap()
                                )
                            )
                            val userData2 = AppPreferences.sharedPreferences?.getString("user_data_consumer", null)
                            val user2 = Gson().fromJson(userData2, User::class.java) as User?
                            val num2 = user2?.id ?: 0
                            val pairArr2 = arrayOf<Pair<String, Any>>(
                                Pair("Action", "Log Out"),
                                Pair("Error", num2)
                            )
                            val map2 = hashMapOf(*pairArr2)
                            AnalyticsManager.dispatchEvent(
                                LogEvent(
                                    "Account",
                                    map2
                                )
                            )
                            AppUtils.logErrorToCrashlytics(status.url)
                            // The order is log out first, then open CalvaFenActivity with the
                            // splash intent's extras, then finish so the splash screen is left.
                            LogoutHandler.logOut(activity)
                            val redirectIntent = Intent(
                                activity,
                                CalvaFenActivity::class.java
                            )
                            redirectIntent.putExtras(activity.intent)
                            activity.startActivity(redirectIntent)
                            activity.finish()
                        } else {
                            activity.navigateNext()
                        }
                    }
                }
            }
            else -> {
                when (status.status) {
                    Status.SUCCESS -> {
                        var key: String? = null
                        // A null payload leaves key null, and that null is what gets written.
                        val stripeSettings = status.data as StripeSettings?
                        if (stripeSettings != null) {
                            key = stripeSettings.key
                        }
                        val sharedPreferences = AppPreferences.sharedPreferences
                        // With no preferences available nothing is saved, but navigation still
                        // happens.
                        if (sharedPreferences != null) {
                            val editor3 = sharedPreferences.edit()
                            editor3.putString("pref_stripe_settings_consumer", key)
                            editor3.apply()
                        }
                        activity.navigateNext()
                    }
                    Status.ERROR -> {
                        // A settings failure is reported through handleError but does not block
                        // navigation.
                        activity.handleError()
                        activity.navigateNext()
                    }
                }
            }
        }
    }
}
