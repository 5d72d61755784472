/*
 * A wallet row that shows only a header string; its wallet item type is always 11.
 */
package eu.garlatra.customer.domain.models

import items.WalletItem

data class QuanomexCafeSolHeader(val header: String) : WalletItem {
    override val walletItemType: Int get() {
        return 11
    }
}
