package accounts

import android.content.Intent
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import host.AppTest
import host.find
import host.settle
import host.tap
import host.texts
import host.type
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SignUpTest : AppTest() {
    /** S23 and S24: Create account, email and password, then the 4-digit code sent to the email. */
    @Test
    fun emailSignUpThenCodeSignsIn() {
        val home = Ui.open(CalvaFenActivity::class.java)
        tap(home, "Create account")
        val signUp = Ui.next(home) as QuanomexSignUpActivity
        val next = find(signUp, "action_fragment_quanomex_sign_up_email_next")
        // A weak password keeps Next disabled (the strength check of the email step).
        type(signUp, "input_fragment_quanomex_email_sign_up_email", "new.user@example.com")
        type(signUp, "input_fragment_quanomex_email_sign_up_password", "short")
        assertTrue(!next.isEnabled)
        type(signUp, "input_fragment_quanomex_email_sign_up_password", "Secret123!")
        assertTrue(next.isEnabled)
        tap(signUp, "action_fragment_quanomex_sign_up_email_next")
        val codes = backend.BackendServer.current()!!.state.verificationCodes
        waitFor(true) { codes.containsKey("new.user@example.com") }
        val code = codes["new.user@example.com"]
        // The code screen shows a box for each digit of the code sent.
        waitFor(code!!.length) { host.views(signUp.window.decorView).count { it.isShown && host.idName(it)?.matches(Regex("code_input_[0-9]")) == true } }
        // A wrong code is refused by the server and leaves the user signed out.
        type(signUp, "code_input_fragment_quanomex_email_verification", if (code == "1111") "2222" else "1111")
        assertNull(Ui.pref("pref_access_token_consumer"))
        type(signUp, "code_input_fragment_quanomex_email_verification", code!!)
        waitFor(CalvaFenActivity::class.java.name) { shadowOf(signUp).peekNextStartedActivity()?.component?.className }
        assertTrue(Ui.pref("pref_access_token_consumer") != null)
        // The signed-in home of a user without a club card: Add club card, no Create account / Sign in.
        val signedIn = Ui.next(signUp)
        assertTrue(find(signedIn, "action_activity_calva_fen_add_telmenia_card").isShown)
        assertTrue(!texts(signedIn).contains(signedIn.getString(com.quanomex.valueclubcard.R.string.label_create_account)))
    }

    /**
     * 2.6 shop sign-up (SignUpActivity with signup2), from the shop sign-in's link: an empty form is
     * not sent; the dial code comes from the server's countries and the country-code sheet; the date
     * picker, the address and the media source fill the rest, and Register signs in.
     */
    @Test
    fun shopSignUpRegistersAndSignsIn() {
        val signIn = Ui.open(SignInActivity::class.java)
        tap(signIn, "action_activity_sign_in_sign_up")
        val signUp = Ui.next(signIn) as SignUpActivity
        val form = signUp.binding!!
        tap(signUp, "action_activity_signup_register")
        assertNull(Ui.pref("pref_access_token_consumer"))
        assertEquals("+353", form.inputActivitySignupDialCode.getValue())
        tap(form.inputActivitySignupDialCode, "action_custom_comp_input_view")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "United Kingdom")
        assertEquals("+44", form.inputActivitySignupDialCode.getValue())
        type(signUp, "input_activity_signup_first_name", "Orla")
        type(signUp, "input_activity_signup_last_name", "Byrne")
        type(signUp, "input_activity_signup_email", "shop.new@example.com")
        type(signUp, "input_activity_signup_password", "Secret123!")
        type(signUp, "input_activity_signup_phone", "07400123456")
        tap(form.inputActivitySignupBirthday, "action_custom_comp_input_view")
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.quanomex.valueclubcard.R.id.action_dialog_date_picker).performClick()
        tap(signUp, "label_activity_signup_postcode")
        val addressScreen = shadowOf(signUp).nextStartedActivityForResult
        shadowOf(signUp).receiveResult(addressScreen.intent, 1,
            Intent().putExtra("tag_address", Address(addressLine1 = "1 Main Street", eirCode = "D01 F5P2", countryID = 1)))
        tap(signUp, "label_activity_signup_mediastore")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Friend")
        tap(signUp, "action_activity_signup_register")
        waitFor(true) { Ui.pref("pref_access_token_consumer") != null }
        val user = backend.BackendServer.current()!!.state.userByEmail("shop.new@example.com")!!
        assertEquals("+447400123456", user.mobileNumber)
        assertEquals(false, user.marketing["Email"].asBoolean)
        assertEquals(3, signUp.requestCode)
        assertTrue(signUp.isFinishing)
    }

    /** 2.6: the shop sign-up recreated by the system (a turn of the device) while the country-code sheet shows keeps the sheet. */
    @Test
    fun countryCodeSheetSurvivesRecreation() {
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java).setup()
        settle()
        tap(signUp.get().binding!!.inputActivitySignupDialCode, "action_custom_comp_input_view")
        signUp.recreate()
        settle()
        assertTrue(signUp.get().supportFragmentManager.findFragmentByTag("BottomSheetListFragment") != null)
    }
}
