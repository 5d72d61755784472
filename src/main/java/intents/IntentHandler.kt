package intents

import android.content.Intent
import eu.garlatra.customer.views.activities.main.MainActivity

/**
 * Applies an intent delivered to the running grocery shell (onNewIntent). It becomes the
 * activity's intent, so the extras the shell reads later (tag_open_cart,
 * tag_is_from_track_order_banner, tag_same_day_delivery_available) are those of the newest launch.
 * A null intent leaves everything as it is.
 */
object IntentHandler {
    @JvmStatic
    fun handleIntent(activity: MainActivity, intent: Intent?) {
        if (intent == null) return
        activity.intent = intent
        if (intent.getBooleanExtra("tag_open_cart", false)) {
            activity.openCart()
        } else if (intent.getBooleanExtra("tag_is_from_track_order_banner", false)) {
            activity.currentMenuAction = "Open from Northmart Home Banner"
            intent.removeExtra("tag_is_from_track_order_banner")
            activity.showMyOrders(null)
        }
    }
}
