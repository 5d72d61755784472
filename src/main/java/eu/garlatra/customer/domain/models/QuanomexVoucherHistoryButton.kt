/*
 * Stateless wallet row whose type marks the voucher history button.
 */
package eu.garlatra.customer.domain.models

import items.WalletItem
import itemtypes.WalletItemTypes

class QuanomexVoucherHistoryButton : WalletItem{
    override val walletItemType: Int
        get() = WalletItemTypes.voucherHistoryButton
}
