package orders

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.actions.DeliveryDateFragment
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.coupon.CouponActivity
import eu.garlatra.customer.views.activities.customTip.CustomTipActivity
import eu.garlatra.customer.views.activities.orderConfirmation.OrderConfirmationActivity
import eu.garlatra.customer.views.activities.specialRequest.SpecialRequestActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import host.AppTest
import org.junit.Test
import org.junit.runner.RunWith
import host.settle
import host.find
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
        // The extras the recommendations step opens the checkout with.
        val intent = Intent(ApplicationProvider.getApplicationContext(), CheckoutActivity::class.java)
            .putExtra("tag_store_id", 1).putExtra("tag_store_name", "Ranelagh").putExtra("tag_city_id", 1)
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

    /** S13: a date and a time in the delivery sheet, booked. */
    private fun bookSlot(checkout: CheckoutActivity) {
        checkout.findViewById<View>(R.id.action_activity_checkout_slot).performClick()
        settle()
        val sheet = checkout.supportFragmentManager.findFragmentByTag("DeliveryDateFragment") as DeliveryDateFragment
        val root = sheet.requireView()
        item(root.findViewById(R.id.recycler_dialog_delivery_slots_dates), 1).performClick()
        settle()
        item(root.findViewById(R.id.recycler_dialog_delivery_slots_times), 0).performClick()
        settle()
        root.findViewById<View>(R.id.action_dialog_delivery_slots_book).performClick()
        settleUntil { checkout.selectedTime != null }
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

        bookSlot(checkout)
        assertNotNull(checkout.selectedTime)
        assertTrue(checkout.findViewById<View>(R.id.action_activity_checkout_place_order).isEnabled)

        checkout.findViewById<View>(R.id.action_activity_checkout_place_order).performClick()
        settleUntil { shadowOf(checkout).peekNextStartedActivity() != null }
        val next = shadowOf(checkout).nextStartedActivity
        assertEquals(OrderConfirmationActivity::class.java.name, next.component!!.className)
        val orderId = next.getIntExtra("tag_order_id", 0)
        val order = Orders.state.orders[orderId]!!
        assertEquals(10.0, order.tipPercent!!, 0.0)
        assertTrue(Orders.state.users[1]!!.cart.isEmpty())

        // S14: the placed order's summary.
        val confirmation = Robolectric.buildActivity(OrderConfirmationActivity::class.java, next).setup().get()
        find(confirmation, "Sourdough")
    }

    @Test
    fun voucherCodeAndCustomTip() {
        val checkout = openCheckout()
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
