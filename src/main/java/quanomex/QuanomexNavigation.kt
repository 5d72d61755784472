package quanomex

import app.dialogs.HomeTab
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

/**
 * Opens the club-home tab a deep link names. The AppsFlyer fallback passes no link, so the pending
 * deep link of the application is used (and consumed). "offers" opens the offers tab, "vouchers"
 * and "giftcards" the wallet scrolled to that section, "wallet" the wallet; anything else the home
 * tab. Tabs are opened through the bottom navigation, as a tap does (its show methods select
 * their tab again, which opens them once).
 */
object QuanomexNavigation {

    @JvmStatic
    fun open(activity: CalvaFenActivity, link: String?) {
        val target = link ?: GarlatraApplication.pendingDeepLink
        if (link == null) GarlatraApplication.pendingDeepLink = null
        val nav = activity.binding?.bottomNavActivityCalvaFen ?: return
        when (target?.trim()?.lowercase()?.removePrefix("/")) {
            "offers" -> nav.selectItem(HomeTab.Offers)
            "previous_vouchers" -> {
                nav.selectItem(HomeTab.Offers)
                activity.supportFragmentManager.executePendingTransactions()
                activity.showOffers(true)
            }
            "vouchers" -> {
                activity.currentTabSource = "Voucher"
                nav.selectItem(HomeTab.Wallet)
            }
            "giftcards", "gift_cards" -> {
                activity.currentTabSource = "Gift Card"
                nav.selectItem(HomeTab.Wallet)
            }
            "wallet" -> nav.selectItem(HomeTab.Wallet)
            else -> nav.selectItem(HomeTab.Home)
        }
    }
}
