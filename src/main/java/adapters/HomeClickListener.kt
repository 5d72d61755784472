/*
 * Turns a click on a home-screen item into the action chosen by the code given at construction.
 * Every branch reads owner.clickListener at click time and does nothing when it is null. Codes 0
 * to 4, 7 and 8 reach CalvaFenActivity through the listener's QuanomexHomeFragment delegate. Codes
 * 5 and 6 pass a WidgetType to the listener, and any other code is ignored.
 */
package adapters

import android.view.View
import widgets.WidgetType
import analytics.AnalyticsManager
import analytics.LogEvent
import app.quanomex.home.QuanomexHomeFragment
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

class HomeClickListener(
    val owner: MainAdapter,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Records the Add Address banner click before opening the address screen.
            0 -> {
                val clickListener = owner.clickListener
                clickListener?.let {
                    QuanomexHomeFragment.trackHomeClick("Add Address banner", null)
                    // The listener's delegate must be a QuanomexHomeFragment hosted by a
                    // CalvaFenActivity, or these casts throw.
                    val activity = (it.delegate as QuanomexHomeFragment).getHostActivity() as CalvaFenActivity
                    activity.openAddress()
                }
            }
            // Codes 1, 2 and 4 share one path that calls showCafeSolBanner with false, while code
            // 3 passes true.
            1, 2, 4 -> {
                val clickListener = owner.clickListener
                clickListener?.let {
                    val activity = (it.delegate as QuanomexHomeFragment).getHostActivity() as CalvaFenActivity
                    val tab = CalvaFenActivity.defaultTab
                    activity.showCafeSolBanner(false)
                }
            }
            // Logs a Home (clicks) event with Action redeem drink, then shows the banner with
            // true.
            3 -> {
                val clickListener = owner.clickListener
                clickListener?.let {
                    val handler = AnalyticsManager
                    val event = LogEvent(
                        "Home (clicks)",
                        mapOf(Pair("Action", "redeem drink"))
                    )
                    AnalyticsManager.dispatchEvent(event)
                    val activity = (it.delegate as QuanomexHomeFragment).getHostActivity() as CalvaFenActivity
                    activity.showCafeSolBanner(true)
                }
            }
            5 -> {
                val clickListener = owner.clickListener
                clickListener?.handleWidgetType(WidgetType.ValuePoints)
            }
            6 -> {
                val clickListener = owner.clickListener
                clickListener?.handleWidgetType(WidgetType.Vouchers)
            }
            // Sends two analytics events, the home click and a Garlatra section view, both tagged
            // Shop Same Day, before opening grocery navigation with all three flags false.
            7 -> {
                val clickListener = owner.clickListener
                clickListener?.let {
                    val handler = AnalyticsManager
                    val event = LogEvent(
                        "Home (clicks)",
                        mapOf(Pair("Action", "Shop Same Day"))
                    )
                    AnalyticsManager.dispatchEvent(event)
                    val event2 = LogEvent(
                        "Garlatra section (views)",
                        mapOf(Pair("Source", "Shop Same Day"))
                    )
                    AnalyticsManager.dispatchEvent(event2)
                    val activity = (it.delegate as QuanomexHomeFragment).getHostActivity() as CalvaFenActivity
                    activity.openGroceryNav(false, false, false)
                }
            }
            // Sets currentTabSource to Voucher first, so the value is already in place when
            // showWallet runs.
            8 -> {
                val clickListener = owner.clickListener
                clickListener?.let {
                    val fragment = it.delegate as QuanomexHomeFragment
                    (fragment.getHostActivity() as CalvaFenActivity).currentTabSource = "Voucher"
                    (fragment.getHostActivity() as CalvaFenActivity).showWallet()
                }
            }
            else -> return
        }
    }
}
