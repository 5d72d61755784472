package app.strategy

import eu.garlatra.customer.GarlatraApplication

/**
 * Resolves an attribution deep-link value (AppsFlyer deep_link_value). The value is kept as the
 * application's pending deep link for the screen that routes links; the callback then gets false
 * (no screen took the link yet), so its fallback runs.
 */
class StrategyContext(private val deepLinkValue: String) {

    fun resolve(callback: (Boolean) -> Any?) {
        GarlatraApplication.pendingDeepLink = deepLinkValue
        callback(false)
    }
}
