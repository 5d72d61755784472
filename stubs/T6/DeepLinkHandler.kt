// Stand-in for the deep-link helper the code names T6.DeepLinkHandler (obfuscated): intents that
// may carry an attribution deep link go to the AppsFlyer SDK, and the "link" of a push deep link
// is handed to the push SDK, which no registry serves, so this stand-in only logs it.
package T6

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.appsflyer.AppsFlyerLib

object DeepLinkHandler {
    @JvmStatic
    fun handleIntent(activity: Activity, intent: Intent) {
        AppsFlyerLib.getInstance().performOnDeepLinking(intent, activity)
    }

    @JvmStatic
    fun handleLink(link: String?) {
        Log.d("DeepLinkHandler", "push deep link: $link")
    }
}
