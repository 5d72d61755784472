package app.di2

import app.events.StoreMapResultHandler
import app.strategy.StrategyContext
import android.app.Activity
import android.content.Intent
import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import eu.garlatra.customer.GarlatraApplication

class DeepLinkHandler(
    private val application: GarlatraApplication
) : DeepLinkListener {
    init {
        current = this
    }

    /**
     * Only the FOUND status is acted on. Every other status is ignored.
     */
    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                // Any exception from reading or resolving the link is caught and logged, so a bad
                // link never reaches the SDK caller.
                try {
                    val deepLinkObj: DeepLink = deepLinkResult.deepLink

                    if (deepLinkObj.deepLinkValue != null) {
                        System.out.println("AppsFlyer deep link value: ${deepLinkObj.deepLinkValue}")
                        // The value was checked for null just above.
                        StrategyContext(deepLinkObj.deepLinkValue!!).resolve(
                            StoreMapResultHandler(application, deepLinkObj)
                        )
                    }
                } catch (exception: Exception) {
                    Log.e("DeepLinkHandler", "Failed to resolve deep link", exception)
                }
            }
            else -> {
            }
        }
    }

    companion object {
        /** The handler the application subscribed to AppsFlyer. */
        private var current: DeepLinkHandler? = null

        /** Hands an intent that may carry an attribution link to AppsFlyer, which answers the subscribed handler. */
        @JvmStatic
        fun handleIntent(activity: Activity, intent: Intent) {
            AppsFlyerLib.getInstance().performOnDeepLinking(intent, activity)
        }

        /** The "link" of a push deep link goes the way of an attribution deep_link_value. */
        @JvmStatic
        fun handleLink(link: String?) {
            val handler = current ?: return
            if (link != null) {
                StrategyContext(link).resolve(StoreMapResultHandler(handler.application, 27))
            }
        }
    }
}
