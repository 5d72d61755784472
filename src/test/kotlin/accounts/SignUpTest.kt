package accounts

import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = Ui.start()
    }

    /** S23 and S24: Create account, email and password, then the 4-digit code sent to the email. */
    @Test
    fun emailSignUpThenCodeSignsIn() {
        val home = Ui.open(CalvaFenActivity::class.java)
        Ui.tap(home, "Create account")
        val signUp = Ui.next(home) as QuanomexSignUpActivity
        val next = Ui.find(signUp, "action_fragment_quanomex_sign_up_email_next")
        // A weak password keeps Next disabled (the strength check of the email step).
        Ui.type(signUp, "input_fragment_quanomex_email_sign_up_email", "new.user@example.com")
        Ui.type(signUp, "input_fragment_quanomex_email_sign_up_password", "short")
        assertTrue(!next.isEnabled)
        Ui.type(signUp, "input_fragment_quanomex_email_sign_up_password", "Secret123!")
        assertTrue(next.isEnabled)
        Ui.tap(signUp, "action_fragment_quanomex_sign_up_email_next")
        val codes = backend.BackendServer.current()!!.state.verificationCodes
        val code = codes["new.user@example.com"]
        assertNotNull("Register2 sent a code", code)
        // A wrong code is refused by the server and leaves the user signed out.
        Ui.type(signUp, "code_input_fragment_quanomex_email_verification", if (code == "1111") "2222" else "1111")
        assertNull(Ui.pref("pref_access_token_consumer"))
        Ui.type(signUp, "code_input_fragment_quanomex_email_verification", code!!)
        assertNotNull(Ui.pref("pref_access_token_consumer"))
        assertEquals(CalvaFenActivity::class.java.name, shadowOf(signUp).nextStartedActivity?.component?.className)
    }
}
