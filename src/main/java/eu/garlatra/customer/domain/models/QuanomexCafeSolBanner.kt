/*
 * A wallet row holding a free-drink count, stamps and expiry text; its wallet item type is always
 * 9.
 */
package eu.garlatra.customer.domain.models

import items.WalletItem

data class QuanomexCafeSolBanner(
    var freeDrinksCount: Int,
    var expirationInfo: String?,
    var stamps: Int,
) : WalletItem {
    override val walletItemType: Int get() {
        return 9
    }
}
