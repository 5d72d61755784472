package cards

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.DatePicker
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.handler2.TelmeNiaMoreInfoFragment
import app.prefs.AppPreferences
import app.quanomex.details.YourDetailsFragment
import app.telmenia.different.TelmeNiaDifferentFragment
import backend.BackendServer
import backend.State
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import app.callbacks5.UserStorage
import app.quanomex.home.QuanomexHomeFragment
import host.AppTest
import host.Walk
import host.settle
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Club card registration (S33-S36): the card number, then the check or the join form. */
@RunWith(RobolectricTestRunner::class)
class CardRegistrationTest : AppTest() {
    companion object {
        val state: State get() = BackendServer.start().state

        /** A signed-in account, as the sign-in leaves it: tokens and the user in the preferences. */
        fun signIn(email: String, cardNumber: String? = null): State.User {
            val user = state.newUser(email, "Password1!", false)
            user.firstName = "Ciara"
            user.lastName = "Kelly"
            user.telmeNiaCardNumber = cardNumber
            user.emailConfirmed = true
            val card = cardNumber?.let { ",\"telmeNiaCardNumber\":\"$it\"" } ?: ""
            AppPreferences.preferences!!.edit()
                .putString("pref_access_token_consumer", state.accessToken(user))
                .putString("pref_refresh_token_consumer", state.refreshToken(user))
                .putString("user_data_consumer", "{\"email\":\"$email\",\"digitalId\":\"D-${user.id}\",\"emailConfirmed\":true$card}")
                .commit()
            return user
        }

        /** A club member whose card no signed-in account holds. */
        fun holder(card: String, email: String?, lastName: String, dateOfBirth: String): State.User =
            state.newUser(email, null, false).also {
                it.telmeNiaCardNumber = card
                it.lastName = lastName
                it.dateOfBirth = dateOfBirth
            }

        fun input(activity: Activity, id: Int, text: String) =
            activity.findViewById<CustomTextInputEditText>(id).setInputText(text)

        fun step(activity: FragmentActivity) =
            activity.supportFragmentManager.findFragmentById(R.id.container_activity_quanomex_telme_nia_registration)
    }

    /** The screen as the home's "Add club card" opens it (ViewClickListener kind 2). */
    private fun openFromHome(): QuanomexTelmeNiaRegistrationActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), QuanomexTelmeNiaRegistrationActivity::class.java)
        val activity = Robolectric.buildActivity(QuanomexTelmeNiaRegistrationActivity::class.java, intent).setup().get()
        settle()
        // The scan comes first; the card number is typed instead.
        activity.findViewById<View>(R.id.action_scan_card_manual).performClick()
        settle()
        return activity
    }

    private fun typeCard(activity: QuanomexTelmeNiaRegistrationActivity, number: String) {
        input(activity, R.id.input_fragment_value_club_card, number)
        activity.findViewById<View>(R.id.action_fragment_value_club_card).performClick()
        settle()
    }

    /** From the club home of a signed-in account without a card, as the user taps and types; the home starts again with the card. */
    @Test
    fun newCardJoinsTheClub() {
        val user = signIn("join@h13.example")
        val walk = Walk().open(Intent(ApplicationProvider.getApplicationContext(), CalvaFenActivity::class.java))
        // Signed in, the landing asks for the card (not for a sign-in) above ADD CLUB CARD.
        walk.find("Add your club card")
        walk.tap("action_activity_calva_fen_add_telmenia_card").tap("action_scan_card_manual")
        // The number as printed on the card: too short, NEXT stays disabled.
        walk.type("input_fragment_value_club_card", "6340 1234").tap("action_fragment_value_club_card")
        assertTrue(step(walk.top as FragmentActivity) is app.giftcard5.TelmeNiaCardNumberFragment)
        walk.type("input_fragment_value_club_card", "6340 1234 5678 9012").tap("action_fragment_value_club_card")
        waitFor(true) { step(walk.follow().top as FragmentActivity) is YourDetailsFragment }
        walk.type("input_activity_signup_first_name", "Lee").type("input_activity_signup_last_name", "Murphy")
            .tap("action_custom_comp_input_view").tap("OK")
            .type("input_fragment_your_details_phone", "871112223").tap("action_activity_create_account_register")
        waitFor("6340123456789012") { user.telmeNiaCardNumber }
        // Kept as the account screens read it (anna's "+353871234567"): the picker's code and the number typed.
        assertEquals("+353871112223", user.mobileNumber)
        // The form's names and the date picked (the latest it offers, 18 years back) go with the join.
        assertEquals("Lee Murphy" to backend.ConsumerRoutes.dob(java.time.LocalDate.now().minusYears(18)), user.fullName to user.dateOfBirth)
        waitFor(true) { (walk.follow().top as? CalvaFenActivity)?.currentFragment is QuanomexHomeFragment }
    }

    /**
     * A card another member holds: the number leads to [step], where ([fill] having filled the others)
     * a wrong [field] value links nothing and the holder's value links the card to the signed-in account.
     */
    private fun verifyHeldCard(card: String, holderEmail: String?, lastName: String, dateOfBirth: String, email: String,
                               step: Class<*>, field: Int, action: Int, wrong: String, right: String, fill: (Activity) -> Unit = {}) {
        holder(card.filter { it.isDigit() }, holderEmail, lastName, dateOfBirth)
        val user = signIn(email)
        val activity = openFromHome()
        typeCard(activity, card)
        waitFor(true) { step.isInstance(step(activity)) }
        fill(activity)
        for (value in listOf(wrong, right)) {
            input(activity, field, value)
            host.tap(activity.findViewById<View>(action))
            if (value == wrong) assertNull(user.telmeNiaCardNumber)
        }
        waitFor(card.filter { it.isDigit() }) { user.telmeNiaCardNumber }
        // As the join ends: the club home starts again for the user, now with the card.
        waitFor(CalvaFenActivity::class.java.name) { shadowOf(activity).peekNextStartedActivity()?.component?.className }
        assertTrue(UserStorage.hasTelmeNiaCard())
    }

    @Test
    fun heldCardIsConfirmedByEmail() = verifyHeldCard("6340 2222 2222 2222", "member@h13.example", "Byrne", "1980-01-02", "second@h13.example",
        TelmeNiaMoreInfoFragment::class.java, R.id.input_fragment_value_club_more_info_email, R.id.action_fragment_value_club_card,
        "other@h13.example", "member@h13.example")

    // The server asks for 2 of the fields: CONTINUE waits for them, the date confirmed and the last name, which must match the card's.
    @Test
    fun heldCardIsVerifiedByItsDetails() = verifyHeldCard("6340 3333 3333 3333", null, "Walsh", "1975-06-30", "third@h13.example",
        TelmeNiaDifferentFragment::class.java, R.id.input_value_club_different_last_name, R.id.action_value_club_different,
        "Byrne", "Walsh") { activity ->
        assertFalse(activity.findViewById<View>(R.id.action_value_club_different).isEnabled)
        host.tap(activity, "action_custom_comp_input_view")
        ShadowDialog.getLatestDialog().findViewById<DatePicker>(R.id.picker_date_dialog).updateDate(1975, 5, 30)
        host.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_dialog_date_picker))
    }
}
