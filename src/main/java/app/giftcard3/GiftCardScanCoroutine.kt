/*
 * Handles an accepted gift-card scan. It stops further frame analysis, logs an analytics event,
 * trims the code, and passes it to the hosting QuanomexGiftCardActivity to add to the app.
 */
package app.giftcard3

import Da.a_2
import J.D_2
import analytics.AnalyticsManager
import analytics.LogEvent
import app.analytics.AnalyticsRouter
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity

class GiftCardScanCoroutine(
    val imageAnalysis: D_2,
    val fragment: GiftCardFragment,
    val barcodes: List<*>
) {
    suspend fun run() {

        imageAnalysis.clearAnalyzer()
        val size = GiftCardFragment.SCAN_SIZE
        val router = AnalyticsManager
        AnalyticsManager.dispatchEvent(
            LogEvent(
                "Add gift card (clicks)",
                mapOf("Action" to "gift card scanned")
            )
        )
        var giftCardCode = (barcodes.first() as a_2).a.d()

        // Values longer than 19 characters keep only their first 19. For example, a 22-character
        // value keeps indices 0 to 18, while shorter or null values pass through unchanged.
        if (giftCardCode != null && giftCardCode.length > 19) {
            giftCardCode = giftCardCode.substring(0, 19)
        }
        // The cast throws if the fragment is hosted by any other activity.
        val gcActivity = fragment.hostActivity as QuanomexGiftCardActivity
        val enumValue = QuanomexGiftCardActivity.DEFAULT_MODE
        gcActivity.openAddToApp(giftCardCode, false)
    }
}
