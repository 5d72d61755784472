/*
 * Wallet header with total points, an optional privilege card flag and an optional card balance.
 */
package eu.garlatra.customer.domain.models

import items.WalletItem
import itemtypes.WalletItemTypes

class QuanomexWalletHeader(val totalPoints: Int, val privilegeCard: Boolean?, val cardBalance: Double?) : WalletItem {
    override val walletItemType: Int
        get() = WalletItemTypes.header
}
