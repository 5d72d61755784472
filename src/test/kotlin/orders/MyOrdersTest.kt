package orders

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.MyOrder
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import host.AppTest
import org.junit.Test
import org.junit.runner.RunWith
import host.settle
import host.settleUntil
import host.views
import host.waitFor
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** S15: the order history from the shop's menu, and re-ordering a delivered order into the cart. */
@RunWith(RobolectricTestRunner::class)
class MyOrdersTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun historyAndReOrder() {
        val user = Orders.signIn()
        // The seed's delivered order of an earlier day (anna's first).
        val delivered = Orders.state.orders.values.filter { it.userId == user.id }.minBy { it.id }
        val upcoming = Orders.placeOrder(user, 2)
        // The extras CalvaFenActivity.openGroceryNav puts; the menu's "My orders" entry.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra("tag_out_of_zone_message", false).putExtra("tag_is_from_dannes_banner", true)
            .putExtra("tag_is_from_track_order_banner", false)).setup().get()
        settle()
        // The side menu's entries are named.
        assertEquals("My orders", views(main.binding!!.sixthItem).filterIsInstance<android.widget.TextView>().single().text.toString())
        main.binding!!.sixthItem.performClick()
        settle()
        // Back to the store front, with the toolbar's search; the entry then opens My orders again.
        main.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.view_toolbar_main_search_main).visibility)
        main.binding!!.sixthItem.performClick()
        settle()
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<MyOrdersFragment>().first()
        settleUntil { fragment.items.isNotEmpty() }
        val ids = fragment.items.filterIsInstance<MyOrder>().map { it.orderID }
        assertTrue(ids.toString(), ids.indexOf(upcoming.id) in 0 until ids.indexOf(delivered.id))

        // The delivered order's receipt, then its products back into the cart.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_fragment_my_order)
        Orders.lay(list)
        val row = list.findViewHolderForAdapterPosition(fragment.items.indexOfFirst { (it as? MyOrder)?.orderID == delivered.id })!!.itemView
        row.findViewById<View>(R.id.action_item_order_small_view_receipt).performClick()
        val receipt = shadowOf(main).nextStartedActivity
        assertEquals(OrderInformationActivity::class.java.name, receipt.component!!.className)
        assertEquals(delivered.id, receipt.getIntExtra("tag_order_id", 0))
        val info = Robolectric.buildActivity(OrderInformationActivity::class.java, receipt).setup().get()
        waitFor(View.VISIBLE) { info.binding!!.selectionLayout.visibility }
        // Nothing selected: the tap only points at the list; everything selected: re-ordered.
        info.binding!!.checkoutButton.performClick()
        settle()
        assertTrue(user.cart.isEmpty())
        Orders.lay(info.binding!!.recyclerView)
        info.binding!!.recyclerView.findViewById<View>(R.id.action_order_information_reorder_all).performClick()
        info.binding!!.checkoutButton.performClick()
        waitFor(delivered.lines.mapValues { it.value.quantity }) { user.cart.mapValues { it.value.quantity } }
        waitFor(CartActivity::class.java.name) { shadowOf(info).peekNextStartedActivity()?.component?.className }
    }
}
