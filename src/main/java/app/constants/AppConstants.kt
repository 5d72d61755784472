package app.constants

import analytics.AnalyticsManager

/**
 * App-wide constants the screens share. [logger] is the app's event logger (the analytics
 * manager); screens reach it before logging a click.
 */
object AppConstants {
    @JvmStatic
    val logger: AnalyticsManager
        get() = AnalyticsManager
}
