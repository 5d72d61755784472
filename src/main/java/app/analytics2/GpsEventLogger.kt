/*
 * Sends events whose names start with "gps" to a CallbackAdapter, and only in processes where one
 * random draw came out at or below 0.0001.
 */
package app.analytics2

import android.content.Context
import android.os.Bundle
import app.callback.CallbackAdapter
import kotlin.random.Random

class GpsEventLogger(context: Context) {

    val analytics = CallbackAdapter(context)

    fun logSampledEvent(bundle: Bundle, eventName: String) {
        if (SAMPLED && eventName.startsWith("gps")) {
            analytics.logEvent(bundle, eventName)
        }
    }

    companion object {
        /**
         * Drawn once when the class loads, so a process either logs every gps event or none of
         * them.
         */
        val SAMPLED = Random.nextDouble() <= 0.0001
    }
}
