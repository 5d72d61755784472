package eu.garlatra.customer.domain.models

import items.WalletItem

/**
 * Holds no state, so its wallet id 7 is all that distinguishes it.
 */
class QuanomexGiftCardWalletFooter : WalletItem {

    // view type id of this item in the wallet list
    override val walletItemType: Int get() = 7
}
