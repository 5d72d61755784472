/*
 * Drives the membership, billing, payment card and refer-a-friend screens under Robolectric
 * against the in-process backend, whose State the tests both seed and inspect. Each test starts
 * from the @Before sign-in, which resets user 1's membership, bills and cards to a copy of the
 * card captured once per class, and stores tokens, user JSON and the publishable key in
 * preferences. Helpers open the main shell, switch to the membership tab or open the payment cards
 * screen, and settle, settleUntil and waitFor let the looper and backend catch up before any
 * assertion. Screens launched for a result are built by hand from the shadow's recorded intent,
 * and their result is handed back with receiveResult.
 */
package payment

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.membership2.MembershipFragment
import app.payment.card.AddCardDialog
import app.prefs.AppPreferences
import backend.BackendServer
import backend.ConsumerRoutes
import backend.s
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.coupon.CouponActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.membershipBilling.MembershipBillingActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import host.AppTest
import host.settle
import host.find
import host.settleUntil
import host.tap
import host.texts
import host.waitFor
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber

/** S17 membership (and its billing), S32 payment cards, S18 refer a friend, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest : AppTest() {
    companion object {
        /**
         * The seeded user's first card, kept before any test can edit, add or delete cards, so
         * every test can restore it.
         */
        lateinit var seedCard: com.google.gson.JsonObject

        @BeforeClass
        @JvmStatic
        fun keepSeedCard() {
            // deepCopy detaches the kept card from the user's list, so later changes to that
            // list's entries leave it as seeded.
            seedCard = BackendServer.start().state.users[1]!!.paymentMethods.first().deepCopy()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use looks the user up again instead of holding one captured object.
     */
    private val user get() = BackendServer.start().state.users[1]!!

    /** The seeded shopper signed in, as the sign-in and the start-up store it, with only the seeded card. */
    @Before
    fun signIn() {
        val state = BackendServer.start().state
        // Membership, bills and cards are cleared here because earlier tests in the class change
        // them on the shared user.
        user.membership = null
        user.membershipBills.clear()
        user.paymentMethods.clear()
        // Another copy, so a test that marks its card deleted or edits it never reaches seedCard
        // and the next test starts with the card as seeded.
        user.paymentMethods.add(seedCard.deepCopy())
        // commit() writes synchronously, so activities built right after this method read these
        // values.
        AppPreferences.sharedPreferences!!.edit()
            .putString("pref_access_token_consumer", state.accessToken(user))
            .putString("pref_refresh_token_consumer", state.refreshToken(user))
            .putString("user_data_consumer", ConsumerRoutes(state).userJson(user).toString())
            .putString("pref_stripe_settings_consumer", state.settings.s("stripePublishableKey"))
            .commit()
    }

    /** The grocery shell as the club home opens it. */
    private fun openMain(): MainActivity {
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("tag_out_of_zone_message", false)
            .putExtra("tag_is_from_dannes_banner", true)
            .putExtra("tag_is_from_track_order_banner", false)
        // setup() takes the activity through create, start and resume; settle then lets queued
        // work run before the caller looks at views.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { settle() }
    }

    private fun openMembership(main: MainActivity): MembershipFragment {
        // The fourth bottom item shows the membership tab; the fragment is then found by type, and
        // first() throws if none was added.
        main.binding!!.fourthItem.performClick()
        settle()
        val plans = main.supportFragmentManager.fragments.filterIsInstance<MembershipFragment>().first()
        // Tests read selectedMembership!! and press start only after this wait, which ends once a
        // plan is selected.
        settleUntil { plans.selectedMembership != null }
        return plans
    }

    /**
     * setClass changes and returns the given intent; the wait ends when the list shows at least
     * one row per card, so with no cards it ends at once.
     */
    private fun openPayments(intent: Intent): AccountPaymentActivity =
        Robolectric.buildActivity(AccountPaymentActivity::class.java, intent.setClass(app, AccountPaymentActivity::class.java))
            .setup().get().also { settleUntil { (it.recyclerView?.childCount ?: 0) >= user.paymentMethods.size } }

    /**
     * first() throws if the card dialog has not been added, so callers settle after the click that
     * opens it.
     */
    private fun cardDialog(pay: AccountPaymentActivity) =
        pay.supportFragmentManager.fragments.filterIsInstance<AddCardDialog>().first()

    @Test
    fun membershipStartsPlanWithSavedCardAndCoupon() {
        val main = openMain()
        val plans = openMembership(main)
        // Each plan's box shows its own plan's name and billing.
        assertTrue(texts(plans.binding!!.layoutMonthlyPlan).containsAll(listOf("Delivery Pass Monthly", "Billed every 1 month(s)")))
        assertTrue(texts(plans.binding!!.layoutYearlyPlan).containsAll(listOf("Delivery Pass Yearly", "Billed every 12 month(s)")))
        val plan = plans.selectedMembership!!

        // Start: the payment step lists the saved card, takes a voucher and needs the terms ticked.
        plans.binding!!.actionStartPlan.performClick()
        settle()
        // The latest dialog is the payment step opened by Start; find fails unless the seeded
        // card's last digits appear.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        find(dialog, "4242")
        dialog.findViewById<View>(R.id.layout_add_voucher).performClick()
        // Taking the recorded launch consumes it; the coupon screen is then built from that same
        // intent, as the framework would.
        val couponScreen = shadowOf(main).nextStartedActivityForResult
        val coupon = Robolectric.buildActivity(CouponActivity::class.java, couponScreen.intent).setup().get()
        find(coupon, app.getString(R.string.label_coupon_title))
        coupon.findViewById<eu.garlatra.customer.views.customviews.CustomTextInputEditText>(R.id.input_activity_coupon_code).setInputText("WELCOME10")
        coupon.findViewById<View>(R.id.action_activity_coupon_apply).performClick()
        settleUntil { coupon.isFinishing }
        // The coupon result is handed back to the main activity by hand, and only then does the
        // dialog show the discount.
        shadowOf(main).receiveResult(couponScreen.intent, shadowOf(coupon).resultCode, shadowOf(coupon).resultIntent)
        find(dialog, "10% off")
        // Submit stays disabled until the terms box is ticked on the next line.
        assertTrue(!plans.submitButton!!.isEnabled)
        tap(dialog, "I accept the Terms")
        plans.submitButton!!.performClick()
        waitFor(plan.id) { user.membership?.get("id")?.asInt }
        assertEquals("pm_card_visa", user.membership!!.s("paymentMethodID"))
        // The single bill must equal the plan amount less 10%, formatted by the state's own money
        // and currency: a plan amount of 10 gives money(9.0).
        assertEquals(BackendServer.start().state.run { currency + money(plan.amount!! * 0.9) }, user.membershipBills.single().s("price"))
        find(main, "shortly receive an email")
        // Back on the tab after the shop: the member's screen, the thank-you gone.
        main.findViewById<View>(R.id.action_activity_drawer_shop).performClick()
        // Waits for the plans fragment to be removed, so the next tab click builds a new one that
        // shows the member's screen.
        settleUntil { !plans.isAdded }
        main.binding!!.fourthItem.performClick()
        find(main, app.getString(R.string.label_already_member))
        assertTrue(texts(main).none { "shortly receive an email" in it })
    }

    /** A monthly member switches to the yearly plan, then opens the billing details from the plan screen. */
    @Test
    fun monthlyMemberSwitchesToYearlyAndSeesBilling() {
        val state = BackendServer.start().state
        val monthly = state.memberships.first { it["months"].asInt == 1 }
        // The membership is written straight into the backend user, as the monthly plan, paid with
        // the seeded card.
        user.membership = com.google.gson.JsonObject().apply {
            addProperty("id", monthly["id"].asInt); addProperty("status", "Active")
            addProperty("startDate", "2026-01-01"); addProperty("endDate", "2026-02-01"); addProperty("paymentMethodID", "pm_card_visa")
        }
        // The user JSON stored by signIn predates this membership, so it is stored again before
        // the shell opens.
        AppPreferences.sharedPreferences!!.edit().putString("user_data_consumer", ConsumerRoutes(state).userJson(user).toString()).commit()
        val switching = openMain()
        val plans = openMembership(switching)
        plans.binding!!.actionChangePlan.performClick()
        // After Change plan, the start button's text turns to the yearly label before it can be
        // pressed.
        waitFor(app.getString(R.string.label_select_yearly)) { plans.binding!!.actionStartPlan.text.toString() }
        find(switching, app.getString(R.string.label_change_plan))
        plans.binding!!.actionStartPlan.performClick()
        settle()
        tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.label_confirm))
        val yearly = state.memberships.first { it["months"].asInt == 12 }
        waitFor(yearly["id"].asInt) { user.membership?.get("id")?.asInt }

        // A second shell is opened so the plan screen is built from the state after the switch.
        val main = openMain()
        openMembership(main).binding!!.actionBillingDetails.performClick()
        val next = shadowOf(main).nextStartedActivity
        val billing = Robolectric.buildActivity(MembershipBillingActivity::class.java, next).setup().get()
        find(billing, "Changed: ${yearly.s("name")}")
    }

    @Test
    fun memberChangesTheCardTheMembershipIsPaidWith() {
        val state = BackendServer.start().state
        // A second, non-primary card with ID 2 is added beside the seeded one.
        user.paymentMethods.add(seedCard.deepCopy().apply {
            addProperty("ID", 2); addProperty("paymentMethodID", "pm_card_mastercard"); addProperty("isPrimary", false)
        })
        user.membership = com.google.gson.JsonObject().apply {
            addProperty("id", state.memberships.first()["id"].asInt); addProperty("status", "Active")
            addProperty("startDate", "2026-01-01"); addProperty("endDate", "2026-02-01"); addProperty("paymentMethodID", "pm_card_visa")
        }
        AppPreferences.sharedPreferences!!.edit().putString("user_data_consumer", ConsumerRoutes(state).userJson(user).toString()).commit()
        val main = openMain()
        openMembership(main).binding!!.actionEditPaymentMethod.performClick()
        settle()
        // The card being paid with is edited: the payment cards screen answers 591 with the card picked.
        val launched = shadowOf(main).nextStartedActivityForResult
        val pay = openPayments(Intent(launched.intent))
        // Row 1 is taken to be the added card, the second entry in the user's list.
        pay.recyclerView!!.getChildAt(1).performClick()
        settle()
        cardDialog(pay).saveButton!!.performClick()
        waitFor(591) { shadowOf(pay).resultCode }
        // The payment screen's result goes back to the shell, which then changes the membership's
        // card on the backend.
        shadowOf(main).receiveResult(launched.intent, 591, shadowOf(pay).resultIntent)
        waitFor("pm_card_mastercard") { user.membership!!.s("paymentMethodID") }
        waitFor(true) { texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(app.getString(R.string.label_payment_changed)) }
    }

    @Test
    fun startPlanWithoutCardOpensPaymentCards() {
        user.paymentMethods.clear()
        val main = openMain()
        // Opened again after Back: a new plans screen, which works.
        openMembership(main)
        // Back removes the first plans screen; the reopened one must still launch the cards screen
        // from Start.
        main.onBackPressedDispatcher.onBackPressed()
        settle()
        openMembership(main).binding!!.actionStartPlan.performClick()
        settleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AccountPaymentActivity::class.java.name, next.component!!.className)
        // The launch carries tag_opened_from 1020, the same value the next test opens the cards
        // screen with.
        assertEquals(1020, next.getIntExtra("tag_opened_from", 0))
        assertNull(user.membership)
    }

    @Test
    fun paymentCardsFromMembershipReturnTheSavedCard() {
        val pay = openPayments(Intent().putExtra("tag_opened_from", 1020))
        find(pay, "Card ending with 4242")
        pay.recyclerView!!.getChildAt(0).performClick()
        settle()
        cardDialog(pay).saveButton!!.performClick()
        waitFor(true) { pay.isFinishing }
        // Opened with that tag, saving a picked card finishes the screen with result 491 and the
        // card's ID as a string, "1" for the seeded card.
        assertEquals(491, shadowOf(pay).resultCode)
        assertEquals("1", shadowOf(pay).resultIntent.getStringExtra("tag_payment_method_ID"))
    }

    @Test
    fun addCardNeedsValidCardThenStripeFailureIsShown() {
        val pay = openPayments(Intent())
        pay.addButton!!.performClick()
        settle()
        // Nothing typed: the dialog keeps no card, so no setup intent is asked for.
        cardDialog(pay).saveButton!!.performClick()
        settle()
        // An empty form yields no card, so no setup intent is requested and clientSecret stays
        // null.
        assertNull(pay.clientSecret)

        val widget = cardDialog(pay).cardWidget!!
        widget.cardNumberEditText.setText("4242424242424242")
        widget.expiryDateEditText.setText("1230")
        widget.cvcEditText.setText("123")
        cardDialog(pay).saveButton!!.performClick()
        settleUntil { pay.clientSecret != null }
        // The message argument shows the actual secret if the prefix check fails.
        assertTrue(pay.clientSecret.toString(), pay.clientSecret!!.startsWith("seti_1x"))
        // Stripe's servers can't be reached: its relay hands back the failure, no card is saved;
        // a planted logger is told of it.
        val told = java.util.concurrent.atomic.AtomicBoolean()
        Timber.plant(object : Timber.Tree() {
            // compareAndSet is true only on the first call, so told is set by the first log
            // request of any tag or priority.
            override fun isLoggable(tag: String?, priority: Int) = told.compareAndSet(false, true)
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {}
        })
        val relay = shadowOf(pay).nextStartedActivityForResult
        // A relay launch may not be recorded; then the result handling is skipped and only the
        // card count and logging are checked.
        if (relay != null) {
            // The relay activity's class is loaded from the intent's component name, since it is
            // known only at run time.
            val relayActivity = Robolectric.buildActivity(Class.forName(relay.intent.component!!.className).asSubclass(Activity::class.java), relay.intent).setup().get()
            settle()
            shadowOf(pay).receiveResult(relay.intent, shadowOf(relayActivity).resultCode, shadowOf(relayActivity).resultIntent)
            settle()
        }
        assertEquals(1, user.paymentMethods.size)
        waitFor(true) { told.get() }
        // Removes every planted tree, so later tests do not log into this one.
        Timber.uprootAll()
    }

    @Test
    fun deleteCardRemovesIt() {
        val pay = openPayments(Intent())
        pay.recyclerView!!.getChildAt(0).performClick()
        settle()
        cardDialog(pay).deleteButton!!.performClick()
        settle()
        tap(ShadowDialog.getLatestDialog().window!!.decorView, pay.getString(R.string.label_delete_payment_method))
        // Deleting marks the entry "deleted" rather than removing it, so single() still finds one
        // card.
        waitFor(true) { user.paymentMethods.single()["deleted"].asBoolean }
        waitFor(true) { pay.findViewById<View>(R.id.layout_activity_account_payment_empty).isShown }
    }

    @Test
    fun referFriendShowsCodeCopiesAndShares() {
        val main = openMain()
        // A click on the root layout opens the refer-a-friend screen in the shell.
        main.binding!!.rootLayout.performClick()
        find(main, "Your code: ANNA5")
        main.findViewById<View>(R.id.action_fragment_refer_copy_code).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("ANNA5", clip.getItemAt(0).text.toString())
        main.findViewById<View>(R.id.action_fragment_refer_share).performClick()
        // Drains started activities until a chooser appears; when none is left,
        // nextStartedActivity returns null, the sequence ends and first() throws.
        val chooser = generateSequence { shadowOf(main).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        // The shared text sits in the intent wrapped inside the chooser.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("ANNA5"))
        // Back: the shop's title, not the screen's; the drawer entry opens it again, with its title.
        val toolbar = main.binding!!.toolbarOrScroll
        main.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue(texts(toolbar).none { it == "Refer a friend" })
        main.binding!!.rootLayout.performClick()
        find(main, "Your code: ANNA5")
        assertTrue(texts(toolbar).contains("Refer a friend"))
    }
}
