package bundles

import android.os.Bundle

/**
 * Turns event parameters into a Bundle for the Facebook and Firebase loggers: numbers and booleans
 * keep their type, anything else is sent as its text; null values are left out.
 */
object BundleConverter {
    @JvmStatic
    fun toBundle(params: Map<String, Any?>): Bundle {
        val bundle = Bundle()
        for ((key, value) in params) {
            when (value) {
                null -> {}
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putDouble(key, value.toDouble())
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        return bundle
    }
}
