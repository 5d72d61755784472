package start

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: the manifest's application, then its launcher, reaching the signed-out club home and its sign-up. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            backend.BackendServer.start()
            host.TestKeyStore.install()
        }
    }

    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    @Test
    fun launcherReachesSignedOutClubHome() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is GarlatraApplication)
        com.google.firebase.FirebaseApp.initializeApp(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), launch).setup().get()
        settle()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(CalvaFenActivity::class.java.name, next.component!!.className)
        val home = Robolectric.buildActivity(CalvaFenActivity::class.java, next).setup().get()
        settle()
        val shown = texts(home.window.decorView).map { it.lowercase() }
        for (button in listOf("create account", "sign in")) {
            assertTrue("$button in $shown", shown.any { it.contains(button) })
        }
        // "Add club card" is for a signed-in user without a card: hidden while signed out.
        assertTrue(shown.none { it.contains("add club card") })

        // Create account opens the sign-up screen, whose texts load the app's fonts from its assets.
        home.findViewById<View>(R.id.action_activity_calva_fen_create_account).performClick()
        settle()
        val signUp = shadowOf(home).nextStartedActivity
        assertEquals(QuanomexSignUpActivity::class.java.name, signUp.component!!.className)
        val screen = Robolectric.buildActivity(QuanomexSignUpActivity::class.java, signUp).setup().get()
        settle()
        val signUpTexts = texts(screen.window.decorView)
        assertTrue("$signUpTexts", signUpTexts.any { it.contains("Already have an account? Log in") })
    }
}
