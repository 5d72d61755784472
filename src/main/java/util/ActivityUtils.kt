package util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.prefs.AppPreferences

object ActivityUtils {
    /**
     * Signed in means a non-empty access token is stored.
     */
    fun isUserSignedIn(context: Context?): Boolean {
        val token = AppPreferences.sharedPreferences?.getString("pref_access_token_consumer", null)
        return !token.isNullOrEmpty()
    }

    /**
     * True when the active network can reach the internet.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
