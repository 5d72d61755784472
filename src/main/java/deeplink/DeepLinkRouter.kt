package deeplink

import android.content.Intent
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity

/**
 * Opens the gift-card hub for an intent without an "opened_for" mode (a link to the gift cards):
 * the e-gift card selection.
 */
object DeepLinkRouter {
    @JvmStatic
    fun route(activity: QuanomexGiftCardActivity, intent: Intent) {
        activity.openBuyFlow()
    }
}
