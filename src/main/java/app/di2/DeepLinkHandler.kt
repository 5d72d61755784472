package app.di2

import app.events.StoreMapResultHandler
import app.strategy.StrategyContext
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import eu.garlatra.customer.GarlatraApplication

class DeepLinkHandler(
    private val application: GarlatraApplication
) : DeepLinkListener {
    /**
     * Only the FOUND status is acted on. Every other status is ignored.
     */
    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                // Any exception from reading or resolving the link is caught and dropped, so a bad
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
                }
            }
            else -> {
            }
        }
    }
}
