package itemtypes

/**
 * The rows of the wallet list by view type (walletItemType): header 1, voucher section 2, gift-card
 * section 3, voucher 4, gift card 5, voucher-history button 6, gift-card footer 7, footer 8 and the
 * Cafe Sol rows 9 to 15. WalletAdapter picks its layout and its bind branch by fromViewType.
 */
enum class WalletItemTypes(val viewType: Int) {
    Header(1),
    VoucherSection(2),
    GiftCardsSection(3),
    Voucher(4),
    GiftCard(5),
    QuanomexHistoryButton(6),
    GiftCardFooter(7),
    Footer(8),
    CafeSolBanner(9),
    QuanomexHeader(10),
    CalvaFenHeader(11),
    QuanomexCafeHeader(12),
    QuanomexButton(13),
    QuanomexPromotionalBanner(14),
    QuanomexSolPromosBanner(15);

    companion object {
        /** View types of the models that have no literal of their own. */
        const val header = 1
        const val vouchersSection = 2
        const val giftCardsSection = 3
        const val giftCard = 5
        const val voucherHistoryButton = 6
        const val footer = 8

        /** The row for a view type; an unknown type throws, as a row without a layout would. */
        @JvmStatic
        fun fromViewType(viewType: Int): WalletItemTypes =
            entries.firstOrNull { it.viewType == viewType } ?: throw IllegalArgumentException("Unknown wallet item type $viewType")
    }
}
