// Stand-in for the Facebook SDK's background report task for an app id; hands on to
// AppEventsLogger's activation of the app.
package reporting

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

class ReportTask(private val appId: String?, private val kind: Int) : Runnable {
    override fun run() {
        val context = FacebookSdk.getApplicationContext() as? android.app.Application ?: return
        AppEventsLogger.activateApp(context, appId)
    }
}
