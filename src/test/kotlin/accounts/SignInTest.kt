package accounts

import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import host.AppTest
import host.tap
import host.type
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTest() {
    /** The landing's Sign in: empty fields and a wrong password are refused; the right one keeps tokens and user. */
    @Test
    fun signInFromLandingKeepsTokensAndUser() {
        val home = Ui.open(CalvaFenActivity::class.java)
        tap(home, "Sign in")
        val signIn = Ui.next(home)
        assertTrue(signIn is QuanomexSignInActivity)
        // Empty fields: the screen's own checks stop the request.
        tap(signIn, "action_activity_quanomex_sign_in_log_in")
        assertNull(Ui.pref("pref_access_token_consumer"))
        type(signIn, "input_activity_quanomex_sign_in_user_name", "anna@example.com")
        type(signIn, "input_activity_quanomex_sign_in_password", "wrong-password")
        tap(signIn, "action_activity_quanomex_sign_in_log_in")
        assertNull(Ui.pref("pref_access_token_consumer"))
        type(signIn, "input_activity_quanomex_sign_in_password", "Password1!")
        tap(signIn, "action_activity_quanomex_sign_in_log_in")
        // The tokens, then the user read with them; then the home.
        waitFor(CalvaFenActivity::class.java.name) { shadowOf(signIn).peekNextStartedActivity()?.component?.className }
        assertNotNull(Ui.pref("pref_access_token_consumer"))
        assertTrue(Ui.pref("user_data_consumer")!!.contains("anna@example.com"))
    }
}
