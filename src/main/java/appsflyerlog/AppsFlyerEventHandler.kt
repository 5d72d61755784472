package appsflyerlog

import analytics.LogEvent

/**
 * The AppsFlyer route of AnalyticsRouter.
 */
interface AppsFlyerEventHandler {
    fun logEvent(logEvent: LogEvent)
}
