package orders

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.selrilix.RatingBottomSheetFragment
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.views.activities.orderData.InvoiceActivity
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity
import eu.garlatra.customer.views.activities.rateOrder.RateOrderActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.customviews.CustomRatingBar
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import host.AppTest
import org.junit.Test
import org.junit.runner.RunWith
import host.settle
import host.find
import host.tap
import host.settleUntil
import host.texts
import host.views
import host.waitFor
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The live order's tracking screen, the order-status receiver (J-A5) and the rate prompt (J-A2). */
@RunWith(RobolectricTestRunner::class)
class OrderTrackingTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<GarlatraApplication>()

    private fun track(orderId: Int) = Robolectric.buildActivity(
        OrderInformationActivity::class.java,
        Intent(app, OrderInformationActivity::class.java).putExtra("tag_order_id", orderId).putExtra("tag_branch_id", 1)
    ).setup()

    @Test
    fun trackingAndStatusPushes() {
        val user = Orders.signIn()
        // No earlier order waits for its rating: the check at start-up finds none, and ends.
        Orders.state.orders.values.forEach { it.ratingSkipped = true }
        val order = Orders.placeOrder(user, 2)
        val controller = track(order.id)
        val screen = controller.get()
        waitFor(true) { screen.orderDetails != null && shownTexts(screen).any { it.contains("35.00") } }
        waitFor(false) { app.refreshInProgress }

        // J-A5: a status push reloads the screen; "Canceled" closes it.
        val broadcasts = LocalBroadcastManager.getInstance(app)
        order.status = 2
        broadcasts.sendBroadcast(Intent("notify").putExtra("order_status", "Picking"))
        // The server's "shopping" status, as the app reads it.
        waitFor(5) { screen.orderDetails!!.status }
        // "Finished" also asks for the rating of the delivered order (J-A2 again).
        order.status = 4
        broadcasts.sendBroadcast(Intent("notify").putExtra("order_status", "Finished"))
        waitFor(true) { screen.supportFragmentManager.findFragmentByTag("RatingBottomSheetFragment") != null }
        broadcasts.sendBroadcast(Intent("notify").putExtra("order_status", "Canceled"))
        waitFor(true) { screen.isFinishing }
    }

    /** The views of the order's list, laid out whole. */
    private fun shown(screen: OrderInformationActivity): List<View> {
        return views(Orders.lay(screen.binding!!.recyclerView)).filter { it.isShown }
    }

    private fun shownTexts(screen: OrderInformationActivity) = texts(Orders.lay(screen.binding!!.recyclerView))

    /** The [button]s of the rows of the order's [list] (its own products or its extra items). */
    private fun buttons(screen: OrderInformationActivity, button: Int = R.id.iv_plus, list: Int = R.id.recycler_order_information_original) =
        shown(screen).filter { it.id == list }.flatMap { views(it) }.filter { it.id == button && it.isShown }

    /** The live order: a product's quantity raised from its row (repriced), an extra item removed; past the limit or on its way, no change. */
    @Test
    fun liveOrderQuantity() {
        val user = Orders.signIn()
        val order = Orders.placeOrder(user, 2, loaves = 9)
        val screen = track(order.id).get()
        settleUntil { buttons(screen).isNotEmpty() }
        buttons(screen).single().performClick()
        waitFor(10) { order.lines[104]!!.quantity }
        waitFor(true) { shownTexts(screen).any { it.contains("35.00") } }
        // Ten is the most of this loaf an order may hold: refused, the row goes back to ten.
        buttons(screen).single().performClick()
        settle()
        assertEquals(10, order.lines[104]!!.quantity)
        assertTrue(shownTexts(screen).contains("10"))
        // An extra item (added after the order was placed) taken out again.
        order.lines[105] = backend.State.CartLine(1, null, false, 1)
        order.extras.add(105)
        screen.loadOrder()
        settleUntil { buttons(screen, R.id.iv_minus, R.id.recycler_order_information_extra).isNotEmpty() }
        buttons(screen, R.id.iv_minus, R.id.recycler_order_information_extra).single().performClick()
        waitFor(null) { order.lines[105] }

        order.status = 3
        val onItsWay = track(order.id).get()
        settleUntil { onItsWay.orderDetails != null }
        assertTrue(buttons(onItsWay).isEmpty())
    }

    /** A live order's "Add extra items": the search opened for the order adds a found product to it; not for a delivered order. */
    @Test
    fun addExtraItemsFromSearch() {
        val user = Orders.signIn()
        val order = Orders.placeOrder(user, 2, loaves = 9)
        // The status as the app has it from the order list (the server's code: placed 1, delivered 6).
        fun open(o: backend.State.Order, status: Int) = Robolectric.buildActivity(OrderInformationActivity::class.java,
            Intent(app, OrderInformationActivity::class.java).putExtra("tag_order_id", o.id).putExtra("tag_branch_id", 1)
                .putExtra("tag_order_status", status)).setup().get().also { settle() }
        val screen = open(order, 1)
        screen.findViewById<View>(R.id.action_activity_order_information_add_items).performClick()
        val opened = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(order.id, opened.getIntExtra("tag_opened_for_track_items", -1))
        val search = Robolectric.buildActivity(SearchActivity::class.java, opened).setup().get()
        settle()
        search.performSearch("pears")
        find(search, "tv_add_to_cart").performClick()
        waitFor(1) { order.lines[102]?.quantity }
        assertTrue(102 in order.extras)
        // Back from the search the order shows it among its extra items.
        shadowOf(screen).receiveResult(opened, shadowOf(search).resultCode, null)
        waitFor(1) { screen.items.count { it is eu.garlatra.customer.domain.models.OrderSummarySection } }
        waitFor(true) { shownTexts(screen).any { it.contains("Conference Pears") } }

        val old = Orders.placeOrder(user, -1, 4).apply { ratingSkipped = true }
        val delivered = open(old, 6)
        assertEquals(View.GONE, delivered.findViewById<View>(R.id.action_activity_order_information_add_items).visibility)
    }

    @Test
    fun ratePromptOnForeground() {
        val user = Orders.signIn()
        val delivered = Orders.placeOrder(user, -1, 4)
        // J-A2: coming to the foreground asks to rate the last delivered order.
        val screen = track(delivered.id).get()
        settleUntil { screen.supportFragmentManager.findFragmentByTag("RatingBottomSheetFragment") != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag("RatingBottomSheetFragment") as RatingBottomSheetFragment
        val root = sheet.dialog!!.window!!.decorView
        root.findViewById<CustomRatingBar>(R.id.ratingbar_activity_rate_shopper).rating = 4
        root.findViewById<View>(R.id.next_button).performClick()
        settleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val rate = shadowOf(screen).nextStartedActivity
        assertEquals(RateOrderActivity::class.java.name, rate.component!!.className)
        assertEquals("Automatic", rate.getStringExtra("Source"))

        // S16: the rating screen sends the stars and the tip picked in its list to the server.
        val rating = Robolectric.buildActivity(RateOrderActivity::class.java, rate).setup().get()
        settle()
        assertNotNull(rating.supportFragmentManager.findFragmentById(R.id.container_activity_rate_order))
        tap(rating, "10%")
        // The custom tip's field shows the order's currency before the amount.
        assertEquals("€", rating.findViewById<CustomTextInputEditText>(R.id.custom_tip_edit_text).binding!!.secondaryInput.prefixText)
        rating.findViewById<View>(R.id.action_activity_rate_shopper_confirm).performClick()
        waitFor(4) { delivered.rating }
        assertEquals("3.50", delivered.prices["TipFee"].asString)
        // The receipt's total takes the tip in (43.49 before it).
        val receipt = track(delivered.id).get()
        waitFor(true) { shownTexts(receipt).contains("46.99") }
    }

    @Test
    fun invoiceListsTheOrder() {
        val user = Orders.signIn()
        val order = Orders.placeOrder(user, -2, 4)
        val invoice = Robolectric.buildActivity(
            InvoiceActivity::class.java, Intent(app, InvoiceActivity::class.java).putExtra("tag_order_id", order.id)
        ).setup().get()
        settleUntil { invoice.items.isNotEmpty() }
        val rows = invoice.items.map { "${it.quantity} ${it.label} ${it.value}" }
        assertTrue(rows.toString(), rows.any { it.startsWith("10 Sourdough") })
        assertTrue(rows.toString(), invoice.items.any { it.label == "Total" })
        // Someone else's or an unknown order: no rows.
        val unknown = Robolectric.buildActivity(
            InvoiceActivity::class.java, Intent(app, InvoiceActivity::class.java).putExtra("tag_order_id", 999999)
        ).setup().get()
        settle()
        assertTrue(unknown.items.isEmpty())
    }
}
