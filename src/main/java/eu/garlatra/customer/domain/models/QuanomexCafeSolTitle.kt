package eu.garlatra.customer.domain.models

import items.WalletItem

/**
 * Wallet id 12; the redeem button and promotional banner take 13 and 14.
 */
data class QuanomexCafeSolTitle(
        val title: String
) : WalletItem {
    // view type id of this item in the wallet list
    override val walletItemType: Int get() = 12
}
