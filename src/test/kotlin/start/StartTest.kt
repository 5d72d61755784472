package start

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import host.AppTest
import host.Walk
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: the manifest's application, then its launcher, reaching the signed-out club home and its sign-up. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    @Test
    fun launcherReachesSignedOutClubHome() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is GarlatraApplication)
        val walk = Walk().open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        waitFor(CalvaFenActivity::class.java) { walk.follow().top.javaClass }
        walk.find("Create account")
        walk.find("Sign in")
        // "Add club card" is for a signed-in user without a card: hidden while signed out.
        assertTrue(walk.texts().none { it.contains("add club card", true) })
        // No stored user: the attribution's customer id stays unset, not the text "null".
        assertNull(com.appsflyer.AppsFlyerProperties.getInstance().getString(com.appsflyer.AppsFlyerProperties.APP_USER_ID))

        // Create account opens the sign-up screen, whose texts load the app's fonts from its assets.
        walk.tap("action_activity_calva_fen_create_account")
        assertEquals(QuanomexSignUpActivity::class.java, walk.top.javaClass)
        walk.find("Already have an account? Log in")
    }
}
