package eu.garlatra.customer.domain.models

import items.WalletItem

/**
 * Wallet id 13 sits between the title (12) and the promotional banner (14).
 */
data class QuanomexCafeSolRedeemButton(
        val text: String
) : WalletItem {
    // view type id of this item in the wallet list
    override val walletItemType: Int get() = 13
}
