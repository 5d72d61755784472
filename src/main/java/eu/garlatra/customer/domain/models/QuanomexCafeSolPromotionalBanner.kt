package eu.garlatra.customer.domain.models

import items.HomeItem
import items.WalletItem

/**
 * Used in both wallet and home lists, each with its own id; expirationInfo may be null.
 */
data class QuanomexCafeSolPromotionalBanner(
        val promotionalText: String,
        val expirationInfo: String?
) : WalletItem, HomeItem {
    // view type ids of this item in the wallet and home lists
    override val walletItemType: Int get() = 14
    override val homeItemType: Int get() = 8
}
