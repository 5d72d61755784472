/*
 * Tests the ID-verification screen for accounts that signed in with a phone number. One path adds
 * the email of another account and merges the two with the emailed code. The other forces the
 * email step and leaves it by signing out. phoneUser seeds and signs in the account before the
 * screen opens, and the outcomes are read from the backend state and the stored token.
 */
package accounts

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexIdVerification.QuanomexIdVerificationActivity
import host.AppTest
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
class IdVerificationTest : AppTest() {
    /**
     * A getter and not a stored value, so each use reads whichever backend is current when it
     * runs.
     */
    private val state get() = backend.BackendServer.current()!!.state

    /** A phone-only account, signed in with its mobile number. */
    private fun phoneUser(phone: String, phase: Int) = state.newUser(null, "Phone1234", false).also {
        it.mobileNumber = phone
        it.emailConfirmed = true
        it.loginUpdatePhase = phase
        Ui.signIn(phone, "Phone1234")
    }

    /** S27, S28, S29: the home's add-email banner, the email of another account, merge with the 6-digit code. */
    @Test
    fun addEmailOfAnotherAccountMergesWithCode() {
        // The account to merge into holds 300 points, which the merged user is checked for at the
        // end.
        state.newUser("merge.me@example.com", "Merge1234", false).also { it.points = 300; it.privilegeCard = false }
        val user = phoneUser("+353861110001", 1)
        // What the home's add-email banner does (AlertActionClickListener).
        val home = Ui.open(CalvaFenActivity::class.java)
        // Opens the screen the way the banner does, without going through the banner's view.
        home.openIdVerification(true, false)
        val screen = Ui.next(home) as QuanomexIdVerificationActivity
        type(screen, "input_afragment_quanomex_id_add_email", "merge.me@example.com")
        tap(screen, "action_fragment_quanomex_id_add_email_next")
        tap(screen, "action_fragment_quanomex_id_merge_account_merge")
        waitFor(true) { state.verificationCodes.containsKey("merge:merge.me@example.com") }
        val code = state.verificationCodes["merge:merge.me@example.com"]
        // Types 000000 as the wrong code, or 111111 when 000000 is the real one. The merge phase
        // must still be 0 after it.
        type(screen, "code_input_fragment_email_verification", "000000".takeIf { it != code } ?: "111111")
        assertEquals(0, user.mergePhase)
        type(screen, "code_input_fragment_email_verification", code!!)
        tap(screen, "action_fragment_quanomex_id_code_verification_submit")
        waitFor(true) { user.mergePhase > 0 }
        // After the merge, the phone account holds the other account's 300 points.
        assertEquals(300, user.points)
    }

    /** S27 forced: the email step can only be left by signing out (v7/identity/signout). */
    @Test
    fun forcedEmailStepSignsOut() {
        phoneUser("+353861110002", 2)
        val intent = Intent(ApplicationProvider.getApplicationContext(), QuanomexIdVerificationActivity::class.java)
            .putExtra("tag_is_forced", true)
        val screen = Ui.open(QuanomexIdVerificationActivity::class.java, intent)
        // An empty email is not searched.
        val searches = { backend.BackendServer.current()!!.requests.count { it.contains("account/Search") } }
        val before = searches()
        tap(screen, "action_fragment_quanomex_id_force_email_next")
        // Next with an empty email must not add a search request.
        assertEquals(before, searches())
        tap(screen, "action_fragment_quanomex_id_force_email_logout")
        // Signing out clears the stored consumer access token, which the test polls for.
        waitFor(null) { Ui.pref("pref_access_token_consumer") }
        // Back to the signed-out home.
        assertEquals(CalvaFenActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }
}
