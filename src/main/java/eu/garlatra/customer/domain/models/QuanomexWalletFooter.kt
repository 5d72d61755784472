/*
 * Stateless wallet row that reports the footer wallet item type.
 */
package eu.garlatra.customer.domain.models

import items.WalletItem
import itemtypes.WalletItemTypes

class QuanomexWalletFooter : WalletItem {
    override val walletItemType: Int get() = WalletItemTypes.footer
}
