/*
 * UI tests for the account screens reached once signed in: preferences, change password, details
 * edit and phone verification. Each test signs in through Ui, opens or navigates to a screen, and
 * acts through the host helpers tap and type. It then reads the effect straight from the backend's
 * user record, polling with waitFor where the request is asynchronous.
 */
package accounts

import android.widget.CompoundButton
import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity
import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexPreferences.PreferencesActivity
import host.AppTest
import host.views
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

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest : AppTest() {
    /**
     * Reads the user record from the running backend on every call, so each check sees the latest
     * server state. A missing email fails the test.
     */
    private fun user(email: String) = backend.BackendServer.current()!!.state.userByEmail(email)!!

    /**
     * Returns the first CompoundButton among the views that views gives for the named preference
     * row. That row is assumed to hold one switch.
     */
    private fun switch(activity: PreferencesActivity, item: String) =
        views(find(activity, item)).first { it is CompoundButton } as CompoundButton

    /** S31 from the More tab: the switches load from the club details and each change goes to the server. */
    @Test
    fun preferencesSwitchesSaveOnServer() {
        Ui.signIn("anna@example.com", "Password1!")
        val home = Ui.open(CalvaFenActivity::class.java)
        tap(home, "action_custom_bottom_nav_more")
        tap(home, "action_fragment_quanomex_more_preferences")
        val prefs = Ui.next(home) as PreferencesActivity
        val vouchers = switch(prefs, "item_activity_quanomex_preferences_digital_vouchers")
        // Only the checked state is flipped. The test relies on that change alone reaching the
        // server.
        vouchers.isChecked = !vouchers.isChecked
        // The key is matched exactly as DigitalVouchers. A missing key yields null, which never
        // equals the Boolean.
        waitFor(vouchers.isChecked) { user("anna@example.com").marketing.get("DigitalVouchers")?.asBoolean }
        val sms = switch(prefs, "item_activity_quanomex_preferences_sms")
        val before = sms.isChecked
        sms.isChecked = !before
        // The SMS choice is matched without regard to case, since only its key is uncertain. The
        // expected value is the inverse of the state read before the toggle.
        waitFor(!before) { user("anna@example.com").marketing.entrySet().firstOrNull { it.key.equals("sms", true) }?.value?.asBoolean }
        // The choices posted with the details keep the Digital vouchers one.
        assertEquals(vouchers.isChecked, user("anna@example.com").marketing.get("DigitalVouchers")?.asBoolean)
    }

    /** 2.6 change password: both fields are required; a wrong current password is refused. */
    @Test
    fun changePasswordChecksFieldsAndCurrentPassword() {
        // A fresh account is used so the password change leaves the seeded anna password alone for
        // other tests.
        backend.BackendServer.current()!!.state.newUser("change.user@example.com", "Password1!", false).emailConfirmed = true
        Ui.signIn("change.user@example.com", "Password1!")
        val screen = Ui.open(ChangePasswordActivity::class.java)
        // With both fields empty, save must not finish the screen.
        tap(screen, "action_activity_change_password_save")
        assertTrue(!screen.isFinishing)
        type(screen, "input_activity_change_password_current", "not-my-password")
        type(screen, "input_activity_change_password_new", "Changed123")
        tap(screen, "action_activity_change_password_save")
        // Right after the save, the server still has the old password. The wrong current password
        // has been refused, and the screen stays open.
        assertEquals("Password1!", user("change.user@example.com").password)
        assertTrue(!screen.isFinishing)
        // Only the current password is retyped; the new field still holds Changed123 from before.
        type(screen, "input_activity_change_password_current", "Password1!")
        tap(screen, "action_activity_change_password_save")
        waitFor("Changed123") { user("change.user@example.com").password }
        waitFor(true) { screen.isFinishing }
        // Success is shown by the screen finishing and by the toast text, checked after both.
        assertEquals("Your password has been changed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** S30: the form loads the club details; an empty first name is refused; a new one is saved. */
    @Test
    fun accountDetailsEditSavesNames() {
        Ui.signIn("anna@example.com", "Password1!")
        val edit = Ui.open(AccountDetailsEditActivity::class.java)
        // An empty first name must be refused before any save reaches the server, so the record
        // keeps Anna.
        type(edit, "input_activity_account_profile_edit_first_name", "")
        tap(edit, "action_activity_account_details_edit_save")
        assertEquals("Anna", user("anna@example.com").firstName)
        type(edit, "input_activity_account_profile_edit_first_name", "Annie")
        tap(edit, "action_activity_account_details_edit_save")
        waitFor("Annie") { user("anna@example.com").firstName }
    }

    /** 2.6 phone verification: the code sent by SMS to the number, then checked (result 70, arg_result 1). */
    @Test
    fun phoneVerificationChecksSmsCode() {
        Ui.signIn("anna@example.com", "Password1!")
        val screen = Ui.open(PhoneVerificationActivity::class.java)
        // Ireland as the country gives the dial prefix +353. Joined with the typed number, this
        // forms +353871234999, the key the backend files the code under.
        screen.binding!!.countryCodePicker.setCountryForNameCode("IE")
        type(screen, "input_activity_phone_verification_phone", "871234999")
        tap(screen, "action_activity_phone_verification_send")
        val codes = backend.BackendServer.current()!!.state.verificationCodes
        waitFor(true) { codes.containsKey("+353871234999") }
        val code = codes["+353871234999"]
        // Chooses a code that is certainly wrong: 654321, or 123456 when that is the real code.
        type(screen, "input_activity_phone_verification_sms_code", if (code == "123456") "654321" else "123456")
        tap(screen, "action_activity_phone_verification_verify")
        assertTrue(!screen.isFinishing)
        type(screen, "input_activity_phone_verification_sms_code", code!!)
        tap(screen, "action_activity_phone_verification_verify")
        // The screen reports success through its result code and extra, and the number is then
        // saved on the user.
        waitFor(70) { shadowOf(screen).resultCode }
        assertEquals(1, shadowOf(screen).resultIntent.getIntExtra("arg_result", 0))
        assertEquals("+353871234999", user("anna@example.com").mobileNumber)
    }
}
