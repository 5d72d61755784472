package app.quanomex.wallet

/** The tabs of the wallet sheet; the selected one is what the Google Wallet button adds. */
enum class WalletSection {
    VALUE_CLUB_CARD,
    SHOP_SAVE_VOUCHERS,
    REWARD_VOUCHERS,
    GIFT_CARDS,
    CAFE_SOL
}
