/*
 * Reacts to AppsFlyer attribution callbacks by storing a referral code under pref_user_refer_code
 * in AppPreferences. On a first non-organic launch it either asks the application to prompt a
 * logged-out user or resolves the deep_link_value through StrategyContext. Failure callbacks only
 * print their message.
 */
package app.di2

import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import app.prefs.AppPreferences
import app.strategy.StrategyContext
import com.appsflyer.AppsFlyerConversionListener
import eu.garlatra.customer.GarlatraApplication

class ConversionListener(private val application: GarlatraApplication): AppsFlyerConversionListener {
    override fun onAppOpenAttribution(attributionData: Map<String, String?>) {
        println(attributionData)
        println("📲 AppsFlyer app open attribution: $attributionData")

        // A null value in the map is kept as null.
        val attrData: Map<String, Any?> = attributionData.mapValues { it.value }
        // A missing key or a null value gives a null code; any other value is turned into its
        // string form.
        val referralCode = attrData["deep_link_sub1"]?.toString()

        if (!referralCode.isNullOrEmpty()) {
            println("✅ Referral code from app open attribution: $referralCode")
            // With no SharedPreferences available, nothing is stored; the edit extension applies
            // the change asynchronously.
            AppPreferences.sharedPreferences?.edit {
                putString("pref_user_refer_code", referralCode)
            }
        }
    }

    override fun onConversionDataSuccess(conversionDataMap: Map<String, Any?>) {
        println("AppsFlyer conversion data: $conversionDataMap")
        
        val status = conversionDataMap["af_status"]?.toString()
        // toBoolean accepts "true" in any letter case; a missing key or any other text counts as
        // false.
        val isFirstLaunch = conversionDataMap["is_first_launch"]?.toString()?.toBoolean() ?: false
        
        // The status must match "Non-organic" exactly, including case; organic installs and later
        // launches do nothing here.
        if (isFirstLaunch && status == "Non-organic") {
            // Try deep_link_sub1 first (referral code from DeepLink)
            val deepLinkSub1 = conversionDataMap["deep_link_sub1"]?.toString()
            // An empty deep_link_sub1 is treated like a missing one and falls through to
            // deep_link_value.
            if (!deepLinkSub1.isNullOrEmpty()) {
                // Store referral code in preferences
                AppPreferences.sharedPreferences?.edit {
                    // The code is stored even for a logged-in user; only the prompt below depends
                    // on the token.
                    putString("pref_user_refer_code", deepLinkSub1)
                }
                
                // Only when the user is not logged in
                val userToken = AppPreferences.sharedPreferences?.getString("pref_access_token_consumer", null)
                if (userToken.isNullOrEmpty()) {
                    // Without a current activity no prompt is posted; posting to the main looper
                    // runs the check on the main thread after this callback returns.
                    application.currentActivity?.apply {
                        Handler(Looper.getMainLooper()).post {
                            this@ConversionListener.application.checkForStoredReferralCodeAndShowIfNeeded()
                        }
                    }
                }
            } else {
                // Fall back to deep_link_value
                val deepLinkValue = conversionDataMap["deep_link_value"]?.toString()
                // Only a null value is skipped, so an empty string still goes to StrategyContext,
                // whose result the empty lambda drops.
                if (deepLinkValue != null) {
                    StrategyContext(deepLinkValue).resolve { }
                }
            }
        }
    }

    override fun onConversionDataFail(errorMessage: String) {
        println(errorMessage)
    }

    override fun onAttributionFailure(errorMessage: String) {
        println(errorMessage)
    }
}
