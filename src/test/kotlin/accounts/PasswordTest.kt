package accounts

import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PasswordTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = Ui.start()
    }

    private val state get() = backend.BackendServer.current()!!.state

    /** S25 and S26: forgot password from sign-in, the code sent to the email, then the new password. */
    @Test
    fun forgotPasswordSetsNewPasswordWithCode() {
        state.newUser("reset.user@example.com", "Password1!", false).emailConfirmed = true
        val signIn = Ui.open(QuanomexSignInActivity::class.java)
        Ui.type(signIn, "input_activity_quanomex_sign_in_user_name", "reset.user@example.com")
        Ui.tap(signIn, "action_activity_quanomex_sign_in_forgot_password")
        val forgot = Ui.next(signIn) as ForgotPasswordActivity
        // An unknown address gets the server's error and no code.
        Ui.type(forgot, "input_activity_forgot_password", "nobody@example.com")
        Ui.tap(forgot, "action_activity_forgot_password_send")
        assertTrue(state.verificationCodes["nobody@example.com"] == null)
        Ui.type(forgot, "input_activity_forgot_password", "reset.user@example.com")
        Ui.tap(forgot, "action_activity_forgot_password_send")
        val code = state.verificationCodes["reset.user@example.com"]
        assertNotNull(code)
        Ui.type(forgot, "code_input_fragment_quanomex_email_verification", code!!)
        Ui.type(forgot, "input_fragment_create_new_password", "NewSecret42")
        Ui.tap(forgot, "action_fragment_create_new_password")
        assertEquals("NewSecret42", state.userByEmail("reset.user@example.com")!!.password)
        // Back to sign-in with the user name (result 1000).
        Ui.tap(forgot, "action_fragment_create_new_password_sign_in")
        assertEquals(1000, shadowOf(forgot).resultCode)
        assertEquals("reset.user@example.com", shadowOf(forgot).resultIntent.getStringExtra("tag_user_name"))
    }
}
