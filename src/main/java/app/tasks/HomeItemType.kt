package app.tasks

/**
 * The rows of the club home list in view-type order: each model's homeItemType is its ordinal plus
 * one (QuanomexCardsTotalValues is 1, GiftCardsBanner is 20). MainAdapter picks its layout and its
 * bind branch by the ordinal.
 */
enum class HomeItemType(val type: Int) {
    CardsTotalValues(1),
    Voucher(2),
    WelcomeVoucher(3),
    PromoBanners(4),
    GiftCard(5),
    PageFooter(6),
    HorizontalImages(7),
    CafeSolPromotionalBanner(8),
    ViewMore(9),
    UserStars(10),
    SeasonalCompetition(11),
    AddAddress(12),
    ProductsCategory(13),
    OnlineGrocery(14),
    CafeSolInfoBanner(15),
    CafeSolBannerOld(16),
    GiftCardCompetitionBanner(17),
    WinBanner(18),
    VouchersHorizontal(19),
    GiftCardsBanner(20);

    companion object {
        /** The row for a view type; an unknown type throws, as a row without a layout would. */
        @JvmStatic
        fun fromType(type: Int): HomeItemType =
            entries.firstOrNull { it.type == type } ?: throw IllegalArgumentException("Unknown home item type $type")
    }
}
