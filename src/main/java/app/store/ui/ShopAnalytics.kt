/*
 * Sends one "Shop clicks" analytics event whose Action property holds the given action.
 */
package app.store.ui

import analytics.AnalyticsManager
import analytics.LogEvent

class ShopAnalytics {
    fun trackShopClick(action: String) {
        AnalyticsManager.dispatchEvent(LogEvent("Shop clicks", mapOf(Pair("Action", action))))
    }
}
