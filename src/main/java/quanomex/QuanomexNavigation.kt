package quanomex

import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

/**
 * Opens the club-home tab a deep link names. The AppsFlyer fallback passes no link, so the pending
 * deep link of the application is used (and consumed). "offers" opens the offers tab, "vouchers"
 * and "giftcards" the wallet scrolled to that section, "wallet" the wallet; anything else the home
 * tab.
 */
object QuanomexNavigation {

    @JvmStatic
    fun open(activity: CalvaFenActivity, link: String?) {
        val target = link ?: GarlatraApplication.pendingDeepLink
        if (link == null) GarlatraApplication.pendingDeepLink = null
        when (target?.trim()?.lowercase()?.removePrefix("/")) {
            "offers" -> activity.showOffers(false)
            "previous_vouchers" -> activity.showOffers(true)
            "vouchers" -> {
                activity.currentTabSource = "Voucher"
                activity.showWallet()
            }
            "giftcards", "gift_cards" -> {
                activity.currentTabSource = "Gift Card"
                activity.showWallet()
            }
            "wallet" -> activity.showWallet()
            else -> activity.showHomeFragment()
        }
    }
}
