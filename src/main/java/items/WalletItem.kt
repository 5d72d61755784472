package items

/**
 * A row of the wallet list; walletItemType is its view type.
 */
interface WalletItem {
    val walletItemType: Int
}
