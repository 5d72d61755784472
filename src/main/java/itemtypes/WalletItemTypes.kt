package itemtypes

/**
 * Wallet view types that have no literal in their model (the others are written in the models:
 * voucher 4, gift-card footer 7, Cafe Sol rows 9 to 15).
 */
object WalletItemTypes {
    const val header = 1
    const val vouchersSection = 2
    const val giftCardsSection = 3
    const val giftCard = 5
    const val voucherHistoryButton = 6
    const val footer = 8
}
