package orders

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.actions.DeliveryDateFragment
import app.checkout.CheckoutOptionsSheet
import app.payment.card.AddCardDialog
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.coupon.CouponActivity
import eu.garlatra.customer.views.activities.customTip.CustomTipActivity
import eu.garlatra.customer.views.activities.orderConfirmation.OrderConfirmationActivity
import eu.garlatra.customer.views.activities.specialRequest.SpecialRequestActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import host.AppTest
import org.junit.Test
import org.junit.runner.RunWith
import host.settle
import host.find
import host.tap
import host.texts
import host.settleUntil
import host.waitFor
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import app.prefs.AppPreferences

/** Checkout (slot, tip, voucher code, custom tip) up to the placed order's confirmation. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest : AppTest() {
    private fun openCheckout(): CheckoutActivity {
        val user = Orders.signIn()
        Orders.fillCart(user)
        // The extras the recommendations step opens the checkout with (tag_store_id: the store's analytics id).
        val intent = Intent(ApplicationProvider.getApplicationContext(), CheckoutActivity::class.java)
            .putExtra("tag_store_id", 10).putExtra("tag_store_name", "Ranelagh").putExtra("tag_city_id", 1)
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        settleUntil { checkout.orderPrices != null && checkout.checkoutInfo != null }
        return checkout
    }

    private fun item(list: RecyclerView, position: Int): View {
        settleUntil { (list.adapter?.itemCount ?: 0) > position }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight.coerceAtLeast(1))
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** S13: a date and a time (shown with its fee) in the delivery sheet, booked; early delivery where the time offers it. */
    private fun bookSlot(checkout: CheckoutActivity, time: String = "08:00 - 10:00", early: Boolean = false) {
        checkout.findViewById<View>(R.id.action_activity_checkout_slot).performClick()
        settle()
        val sheet = checkout.supportFragmentManager.findFragmentByTag("DeliveryDateFragment") as DeliveryDateFragment
        val root = sheet.requireView()
        // The sheet names the store of the cart's branch (not the "Store not found." of another id).
        waitFor("Ranelagh") { sheet.amplitudeDetails?.storeName }
        val day = sheet.mScheduleDates[1]
        item(root.findViewById(R.id.recycler_dialog_delivery_slots_dates), 1).performClick()
        settle()
        val times = root.findViewById<RecyclerView>(R.id.recycler_dialog_delivery_slots_times)
        // showPrice true shows the time's fee, false (here the long slot) the free label.
        sheet.selectedDate!!.times!!.forEachIndexed { i, t -> t.showPrice = i != 0 }
        times.adapter!!.notifyDataSetChanged()
        assertTrue(texts(item(times, 0)).contains("Free"))
        val row = item(times, sheet.selectedDate!!.times!!.indexOfFirst { it.time == time })
        assertTrue(texts(row).toString(), texts(row).containsAll(listOf(time, "€4.99")))
        row.performClick()
        settle()
        val earlyDelivery = root.findViewById<CustomCheckbox>(R.id.layout_checkbox_dialog_delivery)
        assertEquals(early, earlyDelivery.isShown)
        if (early) earlyDelivery.getCheckbox().isChecked = true
        root.findViewById<View>(R.id.action_dialog_delivery_slots_book).performClick()
        settleUntil { checkout.selectedTime != null }
        assertEquals(day.deliveryDate, checkout.selectedDate!!.deliveryDate)
    }

    @Test
    fun slotTipAndPlacedOrder() {
        val checkout = openCheckout()
        val before = checkout.orderPrices!!.totalOrderCost!!
        // A 10% tip is priced by the server (v7/ShoppingCart/AddTip).
        val tips = checkout.findViewById<RecyclerView>(R.id.recycler_activity_checkout_tips)
        val tenPercent = checkout.checkoutInfo!!.tips!!.indexOfFirst { it.percent == 10 }
        item(tips, tenPercent).performClick()
        waitFor(10) { checkout.tip?.percent }
        settleUntil { Math.abs(checkout.orderPrices!!.totalOrderCost!! - (before + 3.5)) < 0.01 }
        assertEquals(before + 3.5, checkout.orderPrices!!.totalOrderCost!!, 0.01)

        bookSlot(checkout, "18:00 - 20:00", early = true)
        assertTrue(checkout.allowEarlyDelivery)
        find(checkout, checkout.selectedDate!!.run { "$weekDay $day 18:00 - 20:00" })
        assertTrue(checkout.findViewById<View>(R.id.action_activity_checkout_place_order).isEnabled)

        // The delivery preference, picked in its sheet (the preferences' descriptions).
        checkout.findViewById<View>(R.id.option_activity_checkout_delivery_preference).performClick()
        settle()
        tap((checkout.supportFragmentManager.findFragmentByTag("DeliveryPreferenceBottomSheet") as CheckoutOptionsSheet).requireView(), "Leave the bags at my door")
        find(checkout, "Leave at door")

        // The payment card: the checkout's card let go (its radio), then picked among the saved cards (its row).
        checkout.findViewById<View>(R.id.img_activity_checkout_payment_selected).performClick()
        assertFalse(checkout.isPaymentSelected())
        checkout.findViewById<View>(R.id.option_activity_checkout_payment).performClick()
        tap(checkout, "Card ending with 4242")
        assertTrue(checkout.isPaymentSelected())

        checkout.findViewById<View>(R.id.action_activity_checkout_place_order).performClick()
        settleUntil { shadowOf(checkout).peekNextStartedActivity() != null }
        val next = shadowOf(checkout).nextStartedActivity
        assertEquals(OrderConfirmationActivity::class.java.name, next.component!!.className)
        val orderId = next.getIntExtra("tag_order_id", 0)
        val order = Orders.state.orders[orderId]!!
        assertEquals(10.0, order.tipPercent!!, 0.0)
        // The order keeps the slot booked, not its day's midnight.
        assertEquals(checkout.selectedTime!!.startTime, order.deliveryDate)
        assertEquals("pm_card_visa", order.paymentMethodId)
        assertEquals(2, order.deliveryPreference)
        assertTrue(Orders.state.users[1]!!.cart.isEmpty())

        // S14: the placed order's summary, its rows named; the small-basket fee and the tip listed; the slot as booked.
        val confirmation = Robolectric.buildActivity(OrderConfirmationActivity::class.java, next).setup().get()
        for (text in listOf("Sourdough", "Subtotal", "Deposit", "Small basket fee", "Tip", "Est. total", "18:00 - 20:00")) find(confirmation, text)
        // Anna's balance paid part of it: the credit used shows.
        find(confirmation, "12.50")
    }

    @Test
    fun voucherCodeAndCustomTip() {
        val checkout = openCheckout()
        // Six waters join the loaves (a deposit of 0.90); the voucher prices the cart again.
        Orders.state.users[1]!!.cart[106] = backend.State.CartLine(6, null, false, 1)
        checkout.findViewById<View>(R.id.action_activity_checkout_coupon).performClick()
        val couponIntent = shadowOf(checkout).nextStartedActivity
        assertEquals(CouponActivity::class.java.name, couponIntent.component!!.className)
        val coupon = Robolectric.buildActivity(CouponActivity::class.java, couponIntent).setup().get()
        val input = coupon.findViewById<CustomTextInputEditText>(R.id.input_activity_coupon_code)
        // An unknown code: the screen stays, with the server's message.
        input.inputText = "NOPE"
        coupon.findViewById<View>(R.id.action_activity_coupon_apply).performClick()
        settle()
        assertTrue(!coupon.isFinishing)
        input.inputText = "WELCOME10"
        coupon.findViewById<View>(R.id.action_activity_coupon_apply).performClick()
        waitFor(true) { coupon.isFinishing }
        val couponResult = shadowOf(coupon)
        shadowOf(checkout).receiveResult(couponIntent, couponResult.resultCode, couponResult.resultIntent)
        waitFor(true) { checkout.couponIds.contains(1) }

        // Custom tip: zero is refused, 4 comes back and is priced.
        val tips = checkout.findViewById<RecyclerView>(R.id.recycler_activity_checkout_tips)
        // With a 5% tip the rows add up to the total: the subtotal without the deposit, the tip and voucher as shown.
        item(tips, checkout.checkoutInfo!!.tips!!.indexOfFirst { it.percent == 5 }).performClick()
        waitFor("2.02") { checkout.orderPrices!!.tipFee }
        val p = checkout.orderPrices!!
        assertEquals(p.totalOrderCost!!, p.subtotal!! + p.totalDepositFee!! + listOf(p.deliveryFee, p.processingFee, p.supplementPrice, p.tipFee,
            p.discounts!!.single { it.isChecked == true }.price).sumOf { it!!.toDouble() }, 0.001)
        item(tips, checkout.checkoutInfo!!.tips!!.indexOfFirst { it.isCustom }).performClick()
        val tipIntent = shadowOf(checkout).nextStartedActivity
        val tip = Robolectric.buildActivity(CustomTipActivity::class.java, tipIntent).setup().get()
        val amount = tip.findViewById<CustomTextInputEditText>(R.id.input_activity_custom_tip)
        amount.inputText = "0"
        tip.findViewById<View>(R.id.action_activity_custom_tip_confirm).performClick()
        assertTrue(!tip.isFinishing)
        amount.inputText = "4"
        tip.findViewById<View>(R.id.action_activity_custom_tip_confirm).performClick()
        assertEquals(5478, shadowOf(tip).resultCode)
        shadowOf(checkout).receiveResult(tipIntent, 5478, shadowOf(tip).resultIntent)
        waitFor(4) { checkout.tip?.amount }
        assertNotEquals(null, checkout.orderPrices!!.tipFee)
    }

    /** The special request: added, edited (the screen opens with the note), removed (an empty note). */
    @Test
    fun specialRequestAddEditRemove() {
        val checkout = openCheckout()
        val user = Orders.state.users[1]!!
        for (note in listOf("No plastic bags", "Paper bags please", "")) {
            checkout.findViewById<View>(R.id.option_activity_checkout_special_request).performClick()
            val requestIntent = shadowOf(checkout).nextStartedActivity
            val request = Robolectric.buildActivity(SpecialRequestActivity::class.java, requestIntent).setup().get()
            val input = request.findViewById<CustomTextInputEditText>(R.id.input_activity_special_request)
            if (note != "No plastic bags") assertEquals(user.specialRequest, input.inputText)
            input.inputText = note
            request.findViewById<View>(R.id.action_activity_special_request_save).performClick()
            waitFor(true) { request.isFinishing }
            assertEquals(note.ifEmpty { null }, user.specialRequest)
            shadowOf(checkout).receiveResult(requestIntent, shadowOf(request).resultCode, shadowOf(request).resultIntent)
            waitFor(note) { checkout.binding!!.optionFive.desc ?: "" }
        }
        // The request is optional: its emptied row shows no error.
        assertEquals(View.GONE, checkout.binding!!.optionFive.findViewById<View>(R.id.label_custom_checkout_choose_option_error).visibility)
    }

    @Test
    fun cardTheBankMustConfirmIsNotPaid() {
        // The saved card needs 3-D Secure: the order waits for Stripe, whose servers can't be reached.
        val card = Orders.state.users[1]!!.paymentMethods.first()
        card.addProperty("requiresAuthentication", true)
        try {
            AppPreferences.preferences!!.edit()
                .putString("pref_stripe_settings_consumer", Orders.state.settings["stripePublishableKey"].asString).commit()
            val checkout = openCheckout()
            // A card added here: Stripe can't be reached to set it up; its error shows, no card is saved.
            checkout.findViewById<View>(R.id.action_activity_checkout_add_card).performClick()
            settle()
            val dialog = checkout.supportFragmentManager.findFragmentByTag("AddCardDialog") as AddCardDialog
            dialog.cardWidget!!.apply { setCardNumber("4000056655665556"); setExpiryDate(12, 30); setCvcCode("123") }
            dialog.saveButton!!.performClick()
            settleUntil { shadowOf(checkout).peekNextStartedActivityForResult() != null }
            val relay = shadowOf(checkout).nextStartedActivity
            val relayed = Robolectric.buildActivity(Class.forName(relay.component!!.className).asSubclass(Activity::class.java), relay).setup().get()
            shadowOf(checkout).receiveResult(relay, shadowOf(relayed).resultCode, shadowOf(relayed).resultIntent)
            find(checkout, "api.stripe.com")
            assertEquals(1, Orders.state.users[1]!!.paymentMethods.size)

            val placed = Orders.state.orders.size
            bookSlot(checkout)
            checkout.findViewById<View>(R.id.action_activity_checkout_place_order).performClick()
            settleUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(checkout.getString(R.string.server_error), ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(checkout).nextStartedActivity)
            assertEquals(placed, Orders.state.orders.size)
            assertTrue(Orders.state.users[1]!!.cart.isNotEmpty())
        } finally {
            card.remove("requiresAuthentication")
        }
    }
}
