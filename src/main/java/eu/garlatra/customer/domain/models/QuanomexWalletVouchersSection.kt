/*
 * Wallet section that carries one required total voucher amount and is typed vouchersSection.
 */
package eu.garlatra.customer.domain.models

import items.WalletItem
import itemtypes.WalletItemTypes

class QuanomexWalletVouchersSection(val totalAmount: Double) : WalletItem {
    override val walletItemType: Int
        get() = WalletItemTypes.vouchersSection
}
