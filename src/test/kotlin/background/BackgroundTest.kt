/*
 * Exercises the app's background paths under Robolectric against one backend server started for
 * the whole class: the splash's version check, push messages handed to the messaging service, the
 * voucher worker, deep-link and order-banner intents sent to screens already running, and geofence
 * broadcasts queued to WorkManager. The companion starts the server once before any test, and each
 * test then gives the app its main process name. Tests that need an account or a push token call
 * signIn and issueFcmToken before building screens. settle drives the main looper in rounds with
 * short sleeps so that server replies and worker threads can land, and server settings a test
 * changes are put back in finally blocks because the server is shared by every test of the class.
 */
package background

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.prefs.AppPreferences
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.background.VouchersBackgroundWorker
import eu.garlatra.customer.firebase.MyFirebaseMessagingService
import eu.garlatra.customer.views.activities.forceUpdate.ForceUpdateActivity
import eu.garlatra.customer.views.activities.splash.SplashActivity
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import app.quanomex.home.QuanomexHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The background jobs: force-update check, push routing, voucher worker, push deep link, geofence crossings. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    /**
     * Holds the one server all tests of this class share; reading it before server() has run
     * throws, since it is lateinit.
     */
    companion object {
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun server() {
            server = BackendServer.start()
            host.TestKeyStore.install()
        }
    }

    /**
     * Read on each use rather than stored, so it always refers to the application Robolectric set
     * up for the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<GarlatraApplication>()

    /** The app runs in its main process, as on a device (WorkManager schedules only there). */
    @org.junit.Before
    fun mainProcess() {
        // Both the info the app reads and Robolectric's own process name are set, so a check of
        // either sees the main process.
        app.applicationInfo.processName = app.packageName
        org.robolectric.shadows.ShadowApplication.setProcessName(app.packageName)
    }

    /**
     * Each round runs what is due on the main looper, returns as soon as until holds, and
     * otherwise sleeps 50 ms. The default 40 rounds give about 2 s of sleeping and settle(400)
     * about 20 s. Running out of rounds is not an error, so callers assert on the outcome
     * themselves.
     */
    private fun settle(rounds: Int = 40, until: () -> Boolean = { false }) {
        for (i in 0 until rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            // The pause lets work on other threads, such as HTTP calls and WorkManager executors,
            // finish before the next idle.
            Thread.sleep(50)
        }
    }

    /** The token FCM issued to this device, as the device keeps it (the host's part). */
    private fun issueFcmToken(token: String) {
        // Clearing first lets initializeApp register a fresh default instance for this test's
        // application.
        com.google.firebase.FirebaseApp.clearInstancesForTest()
        com.google.firebase.FirebaseApp.initializeApp(app)
        // FCM keeps its token store in a static; an earlier test's store would hide this one.
        com.google.firebase.messaging.FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        // The file and the preference entry below are written together, the way the host keeps a
        // token on the device.
        java.io.File(androidx.core.content.ContextCompat.getNoBackupFilesDir(app), "com.google.android.gms.appid-no-backup").createNewFile()
        // commit writes synchronously, unlike apply, so the token entry exists before any screen
        // or service reads it.
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit().putString(
            "|T|" + app.getString(com.quanomex.valueclubcard.R.string.gcm_defaultSenderId) + "|*",
            """{"token":"$token","appVersion":"242","timestamp":${System.currentTimeMillis()}}"""
        ).commit()
    }

    /** The seeded club member signed in, as the sign-in screen leaves the preferences. */
    private fun signIn() {
        // first throws NoSuchElementException if the seeded data has no user with this email.
        val user = server.state.users.values.first { it.email == "anna@example.com" }
        // The backend's own routes build the tokens and the user JSON, so the preferences match
        // what the server would return at sign-in.
        val tokens = backend.IdentityRoutes(server.state).tokens(user)
        // The !! throws if AppPreferences has not been initialised yet, and commit makes the
        // entries visible at once.
        AppPreferences.sharedPreferences!!.edit()
            .putString("pref_access_token_consumer", tokens["access_token"].asString)
            .putString("pref_refresh_token_consumer", tokens["refresh_token"].asString)
            .putString("user_data_consumer", backend.ConsumerRoutes(server.state).userJson(user).toString())
            .commit()
    }

    /**
     * generateSequence stops at the first null, so this drains the queue of started activities.
     * Each call returns only those started since the previous call, which is why callers add each
     * result to their own list.
     */
    private fun startedActivities(): List<Intent> =
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun foregroundCheckOpensForcedThenSuggestedUpdate() {
        issueFcmToken("fcm-force")
        // A minimum of 3.0.0 is above the 2.42.0 the app reports, so the check must force an
        // update.
        server.state.settings.addProperty("minimumAppVersion", "3.0.0")
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
            var started = emptyList<Intent>()
            // Activities started by the splash are collected over up to 80 rounds until the update
            // screen appears among them.
            settle(80) { started += startedActivities(); started.any { it.component?.className == ForceUpdateActivity::class.java.name } }
            val update = started.first { it.component?.className == ForceUpdateActivity::class.java.name }
            // The default of true means a missing extra fails the check; false marks a forced
            // update.
            assertFalse(update.getBooleanExtra("IS_SUGGESTED_UPDATE", true))
            assertTrue(server.requests.any { it.contains("v7/settings/GetSystemVersion") })
            // Forced: back keeps the screen.
            val forced = Robolectric.buildActivity(ForceUpdateActivity::class.java, update).setup()
            forced.get().onBackPressedDispatcher.onBackPressed()
            assertFalse(forced.get().isFinishing)
            // Both screens are stopped and the looper settled, so the suggested round starts with
            // no screen left over.
            forced.stop()
            splash.stop()
            settle()
        } finally {
            // Put back in finally so later checks, and other tests, see the usual minimum even if
            // an assertion fails.
            server.state.settings.addProperty("minimumAppVersion", "2.0.0")
        }
        // Suggested: shown once; leaving it stores the version, and the next check stays quiet.
        server.state.settings.addProperty("latestAppVersion", "3.0.0")
        try {
            // Round 0 shows the suggestion and dismisses it; round 1 repeats the same check to
            // show it stays quiet.
            for (round in 0..1) {
                val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
                var started = emptyList<Intent>()
                settle(60) { started += startedActivities(); started.any { it.component?.className == ForceUpdateActivity::class.java.name } }
                // firstOrNull, because in round 1 no update screen is expected and 60 rounds end
                // without a match.
                val update = started.firstOrNull { it.component?.className == ForceUpdateActivity::class.java.name }
                if (round == 0) {
                    assertTrue(update!!.getBooleanExtra("IS_SUGGESTED_UPDATE", false))
                    val suggested = Robolectric.buildActivity(ForceUpdateActivity::class.java, update).setup()
                    suggested.get().onBackPressedDispatcher.onBackPressed()
                    assertTrue(suggested.get().isFinishing)
                    suggested.stop()
                    // The key holds 2.42.0 even though the server offers 3.0.0.
                    assertEquals("2.42.0", AppPreferences.sharedPreferences!!.getString("dismissed_suggested_update_version", null))
                } else {
                    assertNull(update)
                }
                splash.stop()
                settle()
            }
        } finally {
            // Restores the latest version to 2.42.0, which suggests no update.
            server.state.settings.addProperty("latestAppVersion", "2.42.0")
        }
    }

    @Test
    fun pushesAreShownOrRefreshVouchers() {
        // setupService creates the service and calls onCreate, as Android does before delivering
        // messages.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        service.onMessageReceived(RemoteMessage.Builder("app").addData("title", "Your order").addData("body", "Your order is on its way").build())
        // single throws if the push produced no notification or more than one.
        val shown = notifications.allNotifications.single()
        assertEquals("Your order", shown.extras.getString("android.title"))
        // The notification's tap intent is read back from its PendingIntent's shadow: it opens the
        // splash.
        assertEquals(SplashActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
        // A chat message gets the Messages channel; an uninstall-tracking push nothing.
        service.onMessageReceived(RemoteMessage.Builder("app").addData("twi_body", "Hello").addData("author", "Support").build())
        service.onMessageReceived(RemoteMessage.Builder("app").addData("af-uinstall-tracking", "true").build())
        // The chat push is titled "Message from " plus the author. The count of two shows the
        // uninstall-tracking push added nothing.
        assertEquals(setOf("Your order", "Message from Support"), notifications.allNotifications.map { it.extras.getString("android.title") }.toSet())
        assertEquals(2, notifications.allNotifications.size)

        // A voucher push refreshes the club data in the background: without a club card the
        // worker fails, with one it fetches vouchers, points, gift cards and summary.
        val work = WorkManager.getInstance(app)
        // Polls the work tagged with the worker's class name until count entries exist and all are
        // finished, for up to 400 rounds. It returns the last states seen even if they never
        // matched, so the assertion shows what happened.
        fun runs(count: Int): List<WorkInfo.State> {
            var states = emptyList<WorkInfo.State>()
            settle(400) {
                states = work.getWorkInfosByTag(VouchersBackgroundWorker::class.java.name).get().map { it.state }
                states.size == count && states.all { it.isFinished }
            }
            return states
        }
        service.onMessageReceived(RemoteMessage.Builder("app").addData("notificationCategory", "Voucher").build())
        // Without a signed-in account the first run fails.
        assertEquals(listOf(WorkInfo.State.FAILED), runs(1))
        signIn()
        // Cleared so the request checks below see only the signed-in run's calls.
        server.requests.clear()
        service.onMessageReceived(RemoteMessage.Builder("app").addData("notificationCategory", "Voucher").build())
        // The first run's FAILED record stays under the same tag, so two runs are listed and
        // compared as a set.
        assertEquals(setOf(WorkInfo.State.FAILED, WorkInfo.State.SUCCEEDED), runs(2).toSet())
        // Waits until at least two gift-card or voucher requests have reached the server.
        settle(60) { server.requests.count { it.contains("GiftCard/Active") || it.contains("voucher/GetActive") } >= 2 }
        assertTrue(server.requests.toString(), server.requests.any { it.contains("GiftCard/Active") })
        // Still two: voucher pushes add no notification.
        assertEquals(2, notifications.allNotifications.size)
    }

    @Test
    fun pushDeepLinkOpensTheTabItNames() {
        issueFcmToken("fcm-link")
        signIn()
        // Built after signIn so the screen reads the signed-in preferences when it starts.
        val home = Robolectric.buildActivity(CalvaFenActivity::class.java).setup()
        settle()
        assertTrue(home.get().currentFragment is QuanomexHomeFragment)
        // The push SDK's intent, as Android resolves it through the manifest, reaches the club home.
        val link = Intent("com.melrerel.VIEW_DEEPLINK", android.net.Uri.parse("https://www.store.example/app?link=offers"))
            .setPackage(app.packageName).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // resolveActivity checks that the manifest routes this action and URI to the club home;
        // the !! throws if nothing resolves.
        assertEquals(CalvaFenActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // newIntent hands the link to the running activity, as Android does for a single-top
        // launch.
        home.newIntent(link)
        settle()
        // The link's offers value selects the offers tab.
        assertTrue(home.get().currentFragment is app.offers.OffersFragment)
    }

    @Test
    fun newIntentToTheRunningShopOpensMyOrdersOrTheCart() {
        issueFcmToken("fcm-shop")
        signIn()
        val launch = Intent(app, eu.garlatra.customer.views.activities.main.MainActivity::class.java)
            .putExtra("tag_out_of_zone_message", false).putExtra("tag_is_from_dannes_banner", true)
        val shop = Robolectric.buildActivity(eu.garlatra.customer.views.activities.main.MainActivity::class.java, launch).setup()
        settle()
        // The club home's order banner reaches the shop already running (Android hands it to onNewIntent).
        shop.newIntent(Intent(launch).putExtra("tag_is_from_track_order_banner", true))
        settle()
        assertTrue(shop.get().currentFragment is orders.MyOrdersFragment)
        // Once handled, the banner flag is gone from the activity's current intent.
        assertFalse(shop.get().intent.hasExtra("tag_is_from_track_order_banner"))
        shop.newIntent(Intent(launch).putExtra("tag_open_cart", true))
        // The last activity started for result is the cart; last throws if none was started.
        val cart = generateSequence { shadowOf(shop.get()).nextStartedActivityForResult }.map { it.intent }.last()
        assertEquals(eu.garlatra.customer.views.activities.cart.CartActivity::class.java.name, cart.component!!.className)
        assertEquals("My Orders", cart.getStringExtra("tag_opened_from"))
    }

    @Test
    fun geofenceCrossingGoesToTheGeofencingWorker() {
        com.melrerel.Melrerel.instance().startGeoFencing(null)
        // Request id 12 is a 150 m circle, set to never expire, for entering (transition type 1).
        val fence = com.google.android.gms.location.Geofence.Builder().setRequestId("12")
            .setCircularRegion(53.3256, -6.2573, 150f).setExpirationDuration(-1L).setTransitionTypes(1).build()
        // The broadcast carries each fence as marshalled parcel bytes, so the fence is written
        // into a parcel, marshalled and recycled.
        val parcel = android.os.Parcel.obtain()
        (fence as android.os.Parcelable).writeToParcel(parcel, 0)
        val bytes = parcel.marshall()
        parcel.recycle()
        val location = android.location.Location("fused").apply { latitude = 53.3256; longitude = -6.2573 }
        // The extras mirror a Play services geofencing broadcast: the transition, the list of
        // fence bytes and the triggering location.
        val broadcast = Intent().putExtra("com.google.android.location.intent.extra.transition", 1)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes))
            .putExtra("com.google.android.location.intent.extra.triggering_location", location)
        // The receiver is called directly rather than through a sent broadcast.
        com.melrerel.internal.geo.geofencing.GeofenceBroadcastReceiver().onReceive(app, broadcast)
        val work = WorkManager.getInstance(app)
        settle(100) { work.getWorkInfosForUniqueWork("geofence_worker").get().isNotEmpty() }
        // Exactly one entry under the unique work name.
        assertEquals(1, work.getWorkInfosForUniqueWork("geofence_worker").get().size)
        // Entering the fence marks region 12 as true in the stored status map.
        assertEquals(true, com.melrerel.internal.util.SharedPreferenceUtil.getInstance().regionStatusMap["12"])
    }

    @Test
    fun everyFenceOfOneCrossingGoesToTheGeofencingWorker() {
        com.melrerel.Melrerel.instance().startGeoFencing(null)
        // Builds the marshalled bytes of an entering fence for the given id, with the same circle
        // as the single-fence test.
        fun fence(id: String): ByteArray {
            val fence = com.google.android.gms.location.Geofence.Builder().setRequestId(id)
                .setCircularRegion(53.3256, -6.2573, 150f).setExpirationDuration(-1L).setTransitionTypes(1).build()
            val parcel = android.os.Parcel.obtain()
            (fence as android.os.Parcelable).writeToParcel(parcel, 0)
            return parcel.marshall().also { parcel.recycle() }
        }
        val location = android.location.Location("fused").apply { latitude = 53.3256; longitude = -6.2573 }
        val broadcast = Intent().putExtra("com.google.android.location.intent.extra.transition", 1)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(fence("21"), fence("22")))
            .putExtra("com.google.android.location.intent.extra.triggering_location", location)
        // WorkManager outlives a test: the class's other crossings are cleared before and after.
        val work = WorkManager.getInstance(app)
        // Cancels the unique work, then prunes finished entries. Each result.get() blocks until
        // WorkManager has applied the change.
        fun clear() = work.cancelUniqueWork("geofence_worker").result.get().also { work.pruneWork().result.get() }
        clear()
        com.melrerel.internal.geo.geofencing.GeofenceBroadcastReceiver().onReceive(app, broadcast)
        // Waits for both fences of the one broadcast to appear under the unique name.
        settle(100) { work.getWorkInfosForUniqueWork("geofence_worker").get().size >= 2 }
        // Both crossings are queued: neither replaces the other.
        val states = work.getWorkInfosForUniqueWork("geofence_worker").get().map { it.state }
        // Cleared before the assertions, so the cleanup also happens when one of them fails.
        clear()
        assertEquals(2, states.size)
        // The states are printed on failure; a CANCELLED entry would mean one crossing replaced
        // the other.
        assertFalse(states.toString(), WorkInfo.State.CANCELLED in states)
    }
}
