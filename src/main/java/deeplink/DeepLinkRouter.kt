package deeplink

import android.content.Intent
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity

/**
 * Opens the gift-card hub for an intent without an "opened_for" mode: a link to the gift cards.
 * A link naming a card (its "code" or "number") adds that card to the app: its details are looked
 * up (AddGiftCardFragment, from a deep link). Otherwise the link's mode (its "opened_for" value or
 * its last path segment: "scan", "add", "buy") picks the screen; any other link, or none, opens the
 * e-gift card selection.
 */
object DeepLinkRouter {
    @JvmStatic
    fun route(activity: QuanomexGiftCardActivity, intent: Intent) {
        val uri = intent.data
        val code = uri?.let { it.getQueryParameter("code") ?: it.getQueryParameter("number") }
            ?.trim()?.takeIf { it.isNotEmpty() }
        val mode = uri?.let { it.getQueryParameter("opened_for") ?: it.lastPathSegment ?: it.host }
            ?.lowercase()
        when {
            code != null -> activity.openAddToApp(code, true)
            mode == "scan" -> activity.openScanner()
            mode == "add" -> activity.openAddToApp(null, false)
            else -> activity.openBuyFlow()
        }
    }
}
