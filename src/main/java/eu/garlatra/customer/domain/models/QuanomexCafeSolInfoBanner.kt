package eu.garlatra.customer.domain.models

import listitems.HomeItem
import listitems.WalletItem

/**
 * Implements both interfaces, so one instance reports home type 15 and wallet type 10.
 */
data class QuanomexCafeSolInfoBanner(var freeDrinkInfo: String?) : HomeItem, WalletItem {
    override fun getHomeItemType(): Int {
        return 15
    }

    override fun getWalletItemType(): Int {
        return 10
    }
}
