// Stands in for the Facebook SDK's auto-logging switch under the name appevents.EventSettings; hands
// on to com.facebook.FacebookSdk.
package appevents

import com.facebook.FacebookSdk

object EventSettings {
    @JvmStatic
    fun isLoggingEnabled(): Boolean = FacebookSdk.getAutoLogAppEventsEnabled()
}
