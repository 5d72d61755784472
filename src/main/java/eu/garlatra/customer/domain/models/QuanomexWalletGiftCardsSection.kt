/*
 * Wallet section that holds gift card totals in euros and pounds plus an optional banner URL.
 */
package eu.garlatra.customer.domain.models

import items.WalletItem
import itemtypes.WalletItemTypes

class QuanomexWalletGiftCardsSection(
    var totalAmountEuro: Double = 0.0,
    var totalAmountGbp: Double = 0.0,
    var bannerImageUrl: String? = null) : WalletItem {
    override val walletItemType: Int
        get() = WalletItemTypes.giftCardsSection


}
