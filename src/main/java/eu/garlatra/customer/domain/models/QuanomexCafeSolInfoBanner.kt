/*
 * Free-drink info that can appear in both home and wallet lists, reporting home type 15 and wallet
 * type 10.
 */
package eu.garlatra.customer.domain.models

import items.HomeItem
import items.WalletItem

data class QuanomexCafeSolInfoBanner(var freeDrinkInfo: String?) : HomeItem, WalletItem {
    override val homeItemType: Int get() {
        return 15
    }

    override val walletItemType: Int get() {
        return 10
    }
}
