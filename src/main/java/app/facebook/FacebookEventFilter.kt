/*
 * Decides whether this purchase-event filter is active. isEnabled gives false when this class or
 * the detector is flagged by the crash logger, when analytics is limited, when matching is
 * restricted, or when the feature lookup finds nothing. A thrown error is logged against its class
 * and also gives false.
 */
package app.facebook

import crash.CrashLogger
import matching.PotentialMatchParser
import sdk.Analytics2

/**
 * Holds the purchase-related event names and tells whether this filter is active.
 */
object FacebookEventFilter {
    @JvmField
    val eventNames: Set<String> = setOf(
        "fb_mobile_purchase",
        "StartTrial",
        "Subscribe",
    )

    @JvmStatic
    fun isEnabled(): Boolean {
        if (CrashLogger.isCrashing(FacebookEventFilter::class.java)) return false
        return try {
            !Analytics2.isLimited(Analytics2.appContext()) && !PotentialMatchParser.isRestricted() &&
                !CrashLogger.isCrashing(FeatureDetector::class.java) &&
                try {
                    // The lookup result is cached after the first call
                    if (FeatureDetector.available == null) {
                        // If find throws, the cached flag stays null, so a later call retries
                        // unless the detector is by then flagged as crashing.
                        FeatureDetector.available = FeatureDetector.find(Analytics2.appContext()) != null
                    }
                    FeatureDetector.available ?: false
                } catch (e: Throwable) {
                    CrashLogger.logCrash(FeatureDetector::class.java, e)
                    false
                }
        } catch (e: Throwable) {
            CrashLogger.logCrash(FacebookEventFilter::class.java, e)
            false
        }
    }
}
