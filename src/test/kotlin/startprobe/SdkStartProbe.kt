package startprobe

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkStartProbe {
    private fun step(name: String, block: () -> Any?) {
        try {
            val r = block()
            println("PROBE OK   $name -> $r")
        } catch (t: Throwable) {
            println("PROBE FAIL $name -> $t")
            t.stackTrace.take(8).forEach { println("PROBE        at $it") }
            t.cause?.let { println("PROBE      cause: $it") }
        }
    }

    @Test
    fun probe() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        step("encrypted prefs") {
            val b = A0.l_2(app); b.b = 1; val k = b.f(); w4.b_2.a(app, "preferences_file_name_consumer", k.b)
        }
        step("amplitude") {
            val cfg = I5.g_2(); com.stripe.android.view.r(14).invoke(cfg)
            I5.e_2(I5.h_2("test-key", app, cfg.a.toSet()))
        }
        step("intercom") { io.intercom.android.sdk.Intercom.initialize(app, app.getString(com.quanomex.valueclubcard.R.string.intercom_key), "test-app-id") }
        step("localbroadcast") {
            d3.b_2.a(app).b(object : BroadcastReceiver() { override fun onReceive(c: Context?, i: Intent?) {} }, IntentFilter("notify"))
        }
        step("appsflyer") {
            val af = com.appsflyer.AppsFlyerLib.getInstance()
            af.init("test-key", null, app); af.setAppInviteOneLink("YOUR_ONELINK_ID"); af.start(app, "test-key", null); af.setDebugLog(true)
        }
        step("melrerel") { com.melrerel.Melrerel.engage(app, com.melrerel.MelrerelOptions()) }
        step("stripe") { com.stripe.android.Stripe.advancedFraudSignalsEnabled = false }
        step("facebook sdkInitialize") { G8.E_2.b(app, null) }
        step("facebook with ids") { com.facebook.FacebookSdk.setApplicationId("1234567890"); com.facebook.FacebookSdk.setClientToken("test-client-token"); G8.E_2.b(app, null) }
        step("facebook logger") { Q6.k_2(app, null) }
        step("firebase analytics") { com.google.firebase.analytics.FirebaseAnalytics.getInstance(app) }
        step("firebase init") { com.google.firebase.FirebaseApp.initializeApp(app) }
        step("firebase messaging") { com.google.firebase.messaging.FirebaseMessaging.getInstance() }
        step("intercom client") { io.intercom.android.sdk.Intercom.client() }
        step("glide") { com.bumptech.glide.Glide.get(app) }
    }
}
