/*
 * Drives the account-details flow end to end against the in-process backend. It seeds a user with
 * an active membership, signs in, opens the details from the More tab and checks the edit form's
 * date picker. It then cancels the membership and deletes the account. Each server-side effect is
 * awaited by polling the backend state or the stored preferences.
 */
package accounts

import app.prefs.AppPreferences
import com.google.gson.JsonObject
import eu.garlatra.customer.views.activities.accountDetails.AccountDetailsActivity
import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import host.AppTest
import host.find
import host.tap
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class AccountDetailsTest : AppTest() {
    /**
     * Taps the positive button of the most recent dialog, so it must come right after the tap that
     * opens the alert. With no dialog shown, the window lookup fails.
     */
    private fun confirm() = tap(ShadowDialog.getLatestDialog().window!!.decorView, "action_dialog_alert_positive")

    /** 2.6 account details from the More tab: the club details and their edit form, cancel membership, delete account. */
    @Test
    fun accountDetailsCancelsMembershipThenDeletesAccount() {
        val state = backend.BackendServer.current()!!.state
        // A fresh account keeps the seeded anna user untouched, because deleting it at the end
        // would break other tests.
        val user = state.newUser("details.user@example.com", "Password1!", false).also { it.emailConfirmed = true }
        user.firstName = "Dana"
        // Copies the date of birth from the seeded anna account. The picker check below expects
        // that date to be 12 April 1990.
        user.dateOfBirth = state.userByEmail("anna@example.com")!!.dateOfBirth
        user.membership = JsonObject().apply {
            addProperty("id", state.memberships[0].get("id").asInt)
            addProperty("status", "Active")
            // The membership is built as raw JSON in the shape the backend stores. Its id is taken
            // from the first seeded membership, so it points at a real one.
            addProperty("startDate", "2026-12-01")
            addProperty("endDate", "2027-01-01")
        }
        Ui.signIn("details.user@example.com", "Password1!")
        // The membership section shows for beta users only.
        AppPreferences.preferences!!.edit().putString("pref_user_beta_memebrship", "true").commit()
        val home = Ui.open(CalvaFenActivity::class.java)
        tap(home, "action_custom_bottom_nav_more")
        tap(home, "action_fragment_quanomex_more_account_details")
        val details = Ui.next(home) as AccountDetailsActivity
        find(details, "Dana")
        // The edit form's date picker opens on the date of birth the club details give (12 April 1990).
        tap(details, "action_activity_account_details_edit")
        val edit = Ui.next(details) as AccountDetailsEditActivity
        // GregorianCalendar months start at zero, so Calendar.APRIL is used. This gives local
        // midnight of that day, and the picker's initial time must match it exactly.
        assertEquals(GregorianCalendar(1990, Calendar.APRIL, 12).timeInMillis, edit.datePicker!!.initialMillis)
        tap(edit, "action_custom_comp_input_view")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Confirm")
        tap(details, "action_activity_account_details_membership")
        confirm()
        // The cancel request is asynchronous, so the test polls the backend's record until its
        // status reads Cancelled.
        waitFor("Cancelled") { user.membership!!.get("status").asString }
        find(details, details.getString(com.quanomex.valueclubcard.R.string.label_join_now))
        tap(details, "action_activity_account_details_delete")
        confirm()
        // Deletion is checked on both sides: the backend no longer finds the email, and the stored
        // consumer access token is cleared.
        waitFor(null) { state.userByEmail("details.user@example.com") }
        waitFor(null) { Ui.pref("pref_access_token_consumer") }
    }
}
