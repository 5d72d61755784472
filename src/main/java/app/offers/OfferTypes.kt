package app.offers

/**
 * The rows of the offers list, in the order the offers adapter switches on (ordinal), each with
 * the view type its item reports (offersItemType).
 */
enum class OfferTypes(val itemType: Int) {
    VIEW_ALL_HEADER(1),
    PROMO_PRODUCT(2),
    COMPETITION(3),
    SHOP_ALL_FOOTER(4);

    companion object {
        @JvmStatic
        fun fromItemType(itemType: Int): OfferTypes =
            entries.firstOrNull { it.itemType == itemType }
                ?: throw IllegalArgumentException("Unknown offers item type $itemType")
    }
}
