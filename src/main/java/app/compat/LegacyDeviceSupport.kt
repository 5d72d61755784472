package app.compat

import android.content.Context
import com.google.android.gms.security.ProviderInstaller

/**
 * Older devices (below API 29) get the up-to-date security provider from Play services, so their
 * TLS connections match newer ones.
 */
object LegacyDeviceSupport {
    fun install(context: Context) {
        try {
            ProviderInstaller.installIfNeeded(context)
        } catch (e: Exception) {
            // Without Play services the platform provider stays in use.
            e.printStackTrace()
        }
    }
}
