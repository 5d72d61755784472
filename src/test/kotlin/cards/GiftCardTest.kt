package cards

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.callbacks6.AddGiftCardFragment
import app.prefs.AppPreferences
import cards.CardRegistrationTest.Companion.input
import cards.CardRegistrationTest.Companion.signIn
import cards.CardRegistrationTest.Companion.state
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.domain.models.Status
import app.resource.Resource
import host.AppTest
import host.settle
import host.find
import host.tap
import host.type
import host.settleUntil
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Gift cards (S38-S42): the hub's modes, adding a card, buying e-gift cards. */
@RunWith(RobolectricTestRunner::class)
class GiftCardTest : AppTest() {
    /** The hub as the club home opens it (CalvaFenActivity.openGiftCard), for a club member. */
    private var user: backend.State.User? = null

    private fun open(intent: Intent, card: String? = "63390000" + (10000 + state.nextId()),
                     before: (backend.State.User) -> Unit = {}): QuanomexGiftCardActivity {
        user = signIn("gift${state.nextId()}@h13.example", card).also(before)
        // Kept by the splash once signed in (GetStripeSettings).
        AppPreferences.preferences!!.edit().putString("pref_stripe_settings_consumer", "pk_test_localbackend").commit()
        intent.setClass(ApplicationProvider.getApplicationContext(), QuanomexGiftCardActivity::class.java)
        val activity = Robolectric.buildActivity(QuanomexGiftCardActivity::class.java, intent).setup().get()
        settle()
        // The buy flow loads the card designs, then the user's basket.
        if (intent.getStringExtra("opened_for") == "buy" && card != null) {
            settleUntil { activity.giftCardBasketResponse != null }
        }
        // The form's delayed purchase-limit refresh (500 ms) runs before the user types.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        settle()
        return activity
    }

    private fun fragment(activity: QuanomexGiftCardActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.container_activity_quanomex_gift_scan)

    @Test
    fun addCardByNumberAndPin() {
        val activity = open(Intent().putExtra("opened_for", "add").putExtra("tag_source", "wallet"))
        assertTrue(fragment(activity) is AddGiftCardFragment)
        val next = activity.findViewById<View>(R.id.action_fragment_quanomex_add_gift_card_next)
        // Typed as a user types: the number field loses its focus to the PIN's (its 22 characters checked then).
        type(activity, "input_fragment_quanomex_add_gift_number", "6000000000444455556666")
        type(activity, "input_fragment_quanomex_add_gift_pin", "0000")
        next.performClick()
        settle()
        assertNull(state.giftCardOwners["6000000000444455556666"])
        type(activity, "input_fragment_quanomex_add_gift_pin", "5678")
        next.performClick()
        waitFor(user!!.id) { state.giftCardOwners["6000000000444455556666"] }
    }

    @Test
    fun buyAddsToTheBasketAndGoesToCheckout() {
        val activity = open(Intent().putExtra("opened_for", "buy").putExtra("tag_source", "home"))
        val form = fragment(activity) as app.giftcard4.SelectGiftCardFragment
        val binding = form.binding!!
        // The arrows follow the picked design: the last hides the right arrow, the first shows it again.
        tap(activity, "card_custom_gift_card_selector_row_2")
        assertEquals(View.INVISIBLE, binding.giftCardSelector.binding.container.visibility)
        tap(activity, "card_custom_gift_card_selector_row_1")
        assertEquals(View.VISIBLE, binding.giftCardSelector.binding.container.visibility)
        // A country list that comes back empty leaves the phone's country as it was.
        val country = binding.howSendSection.binding!!.expiresText as CustomComponentInputView
        waitFor("+353") { country.getValue() }
        form.viewModel.countryCodesResult.value = Resource(Status.SUCCESS, 200, emptyList<Any>())
        assertEquals("+353", country.getValue())
        // The preset amount (50), for the buyer, sent by e-mail.
        binding.whoIsSection.setIsForMySelf(true)
        binding.howSendSection.recipientEmail = "me@h13.example"
        binding.checkoutButton.performClick()
        settleUntil { user!!.giftCardBasket.isNotEmpty() }
        val item = user!!.giftCardBasket.single()
        assertEquals(50.0, item["amount"].asDouble, 0.0)
        assertEquals(1, item["cardTypeId"].asInt)
        waitFor(true) { fragment(activity) is app.giftcard.QuanomexGiftCardCheckoutFragment }
    }

    @Test
    fun totalOfACustomAmountKeepsItsCents() {
        val activity = open(Intent().putExtra("opened_for", "buy").putExtra("tag_source", "home"))
        val form = fragment(activity) as app.giftcard4.SelectGiftCardFragment
        // Three cards of 12.50 cost 37.50.
        tap(activity, "action_custom_gift_card_quantity_minus_plus")
        tap(activity, "action_custom_gift_card_quantity_minus_plus")
        type(activity, "input_custom_input_gift_amount", "12.5")
        settle()
        assertEquals("€37.50", form.binding!!.totalLabel.text.toString())
    }

    @Test
    fun ownAmountKeepsItsDigitsWhenTheCurrencyChanges() {
        val activity = open(Intent().putExtra("opened_for", "buy").putExtra("tag_source", "home"))
        val form = fragment(activity) as app.giftcard4.SelectGiftCardFragment
        type(activity, "input_custom_input_gift_amount", "75")
        // The pound tab of the currency selector.
        form.binding!!.currencyTabSelector.findViewById<View>(R.id.tab2_custom_tab_selector).performClick()
        settle()
        assertEquals(75.0, form.binding!!.amountInput.getAmount(), 0.0)
    }

    @Test
    fun checkoutPaysWithTheSavedCardAndShowsTheCards() {
        val activity = open(Intent().putExtra("opened_for", "buy")) {
            it.paymentMethods.add(state.users[1]!!.paymentMethods.first().deepCopy())
            it.giftCardBasket.add(backend.Json.obj("id" to state.nextId(), "cardTypeId" to 1, "amount" to 20.0,
                "quantity" to 2, "currency" to 0, "deliveryTypeId" to 1, "forMyself" to true, "addToApplication" to true))
        }
        // The basket icon of the toolbar opens the checkout; a line's edit goes back to the form,
        // filled from that line, whose saved changes come back to the checkout.
        activity.binding!!.toolbarActivityQuanomexGiftCard.binding!!.imageTrailing!!.performClick()
        waitFor(true) { fragment(activity) is app.giftcard.QuanomexGiftCardCheckoutFragment }
        tap(activity, "action_fragment_quanomex_gift_card_checkout_edit")
        waitFor(true) { fragment(activity) is app.giftcard4.SelectGiftCardFragment }
        tap(activity, "action_fragment_quanomex_select_e_gift_save_changes")
        waitFor(true) { fragment(activity) is app.giftcard.QuanomexGiftCardCheckoutFragment }
        assertEquals(2, user!!.giftCardBasket.single()["quantity"].asInt)
        // The promotion code (v7/app/GiftCard/GiftCardCoupon/CheckCoupon): 10% off the two cards of 20.
        type(activity, "input_custom_gift_card_promotion_code", "GIFT10")
        tap(activity, "action_custom_gift_card_promotion_code_apply")
        find(activity, "-€4")
        val pay = activity.findViewById<View>(R.id.action_fragment_quanomex_gift_card_checkout_pay)
        // Without a billing address the server refuses the purchase.
        pay.performClick()
        settle()
        assertEquals(1, user!!.giftCardBasket.size)
        activity.findViewById<android.widget.CheckBox>(R.id.checkbox_billing_address).isChecked = true
        input(activity, R.id.input_custom_address_line_1, "1 Main Street")
        pay.performClick()
        waitFor(true) { activity.detailsFragment?.isResumed }
        // Two cards of 20 were made for the buyer; the receipt shows the line, and Send card its
        // send step.
        assertEquals(2, state.giftCardOwners.filterValues { it == user!!.id }.size)
        find(activity, "€20")
        tap(activity, "action_activity_quanomex_gift_card_purchase_success_send_card")
        find(activity, "action_gift_card_send")
    }

    @Test
    fun linkPrefillsTheCardAndNoClubCardBuysOnTheWeb() {
        state.giftCards["6000000000777788889999"] = backend.Json.obj("GiftCardNumber" to "6000000000777788889999", "GiftCardPin" to "4321",
            "GiftCardValue" to 20.0, "GiftCardCurrency" to 0)
        val linked = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/giftcard?code=6000000000777788889999")))
        assertTrue(fragment(linked) is AddGiftCardFragment)
        waitFor("4321") { linked.findViewById<CustomTextInputEditText>(R.id.input_fragment_quanomex_add_gift_pin).inputText }

        val web = open(Intent().putExtra("opened_for", "buy"), card = null)
        settleUntil { shadowOf(web).peekNextStartedActivity() != null }
        val started = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(web.getString(R.string.gift_card_purchase_url), started.dataString)
        assertTrue(web.isFinishing)
    }
}
