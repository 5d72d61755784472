/*
 * Describes one gift card with number, PIN, value, currency code and display data, and acts as
 * both a home item and a wallet item.
 */
package eu.garlatra.customer.domain.models

import items.HomeItem
import items.WalletItem
import itemtypes.HomeItemTypes
import itemtypes.WalletItemTypes
import java.io.Serializable

/**
 * As a data class, equals and hashCode cover all seven constructor properties.
 */
data class GiftCard(
        var number: String,
        var pin: String,
        var value: Double,
        var label: String?,
        var currency: Int,
        var imageUrl: String?,
        var backgroundColor: String?
) : HomeItem, WalletItem, Serializable {

    override val homeItemType: Int
        get() = HomeItemTypes.giftCard

    override val walletItemType: Int
        get() = WalletItemTypes.giftCard
}
