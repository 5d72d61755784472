// Stands in for the Iterable SDK's client (IterableApi) under the name app.misc.AnalyticsTracker
// (not served): a plain stand-in; registering for push does nothing.
package app.misc

class AnalyticsTracker private constructor() {
    fun registerForPush() {
    }

    companion object {
        @JvmField
        val instance = AnalyticsTracker()
    }
}
