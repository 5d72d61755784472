package accounts

import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import com.quanomex.valueclubcard.R
import host.AppTest
import host.find
import host.tap
import host.type
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PasswordTest : AppTest() {
    private val state get() = backend.BackendServer.current()!!.state

    /** S25 and S26: forgot password from sign-in, the code sent to the email, then the new password. */
    @Test
    fun forgotPasswordSetsNewPasswordWithCode() {
        state.newUser("reset.user@example.com", "Password1!", false).emailConfirmed = true
        val signIn = Ui.open(QuanomexSignInActivity::class.java)
        type(signIn, "input_activity_quanomex_sign_in_user_name", "reset.user@example.com")
        tap(signIn, "action_activity_quanomex_sign_in_forgot_password")
        val forgot = Ui.next(signIn) as ForgotPasswordActivity
        // An unknown address gets the server's error and no code.
        type(forgot, "input_activity_forgot_password", "nobody@example.com")
        tap(forgot, "action_activity_forgot_password_send")
        assertTrue(state.verificationCodes["nobody@example.com"] == null)
        type(forgot, "input_activity_forgot_password", "reset.user@example.com")
        tap(forgot, "action_activity_forgot_password_send")
        waitFor(true) { state.verificationCodes.containsKey("reset.user@example.com") }
        val code = state.verificationCodes["reset.user@example.com"]
        type(forgot, "code_input_fragment_quanomex_email_verification", code!!)
        // A password the app lets through but the server turns down (sent trimmed, 4 characters)
        // leaves the code for the next one.
        type(forgot, "input_fragment_create_new_password", "    Ab1!")
        tap(forgot, "action_fragment_create_new_password")
        waitFor(true) { ShadowDialog.getLatestDialog()?.isShowing }
        assertTrue(!forgot.findViewById<android.view.View>(R.id.layout_fragment_create_new_password_success).isShown)
        type(forgot, "input_fragment_create_new_password", "NewSecret42!")
        tap(forgot, "action_fragment_create_new_password")
        waitFor("NewSecret42!") { state.userByEmail("reset.user@example.com")!!.password }
        find(forgot, forgot.getString(R.string.label_password_changed))
        // Back to sign-in with the user name (result 1000).
        tap(forgot, "action_fragment_create_new_password_sign_in")
        assertEquals(1000, shadowOf(forgot).resultCode)
        assertEquals("reset.user@example.com", shadowOf(forgot).resultIntent.getStringExtra("tag_user_name"))
    }

    /** S25 by mobile number: the code screen asks for the code sent to the phone, its resend held by the timer. */
    @Test
    fun forgotPasswordByPhoneShowsPhoneCodeScreen() {
        val signIn = Ui.open(QuanomexSignInActivity::class.java)
        tap(signIn, "action_activity_quanomex_sign_in_forgot_password")
        val forgot = Ui.next(signIn) as ForgotPasswordActivity
        type(forgot, "input_activity_forgot_password", "+353871234567")
        tap(forgot, "action_activity_forgot_password_send")
        find(forgot, forgot.getString(R.string.label_enter_code_that_we_send_to_your_phone))
        assertTrue(!forgot.findViewById<android.view.View>(R.id.action_fragment_quanomex_email_verification_resend).isEnabled)
    }
}
