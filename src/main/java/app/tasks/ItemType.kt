package app.tasks

/**
 * The rows of a store's front page (StoreAdapter), by the itemType their models report: the store
 * header (StoreData, 1), a category's product row (CategoryProductsAndSubCategories), the footer row
 * the adapter adds (6), the store banner (StoreDataBanner, 7), the search-and-categories row
 * (StoreDataCategoriesItem, 5; StoreDataSearch reports 9) and the promotion banners
 * (PromotionBanner, 8), shown in the store data layout.
 */
enum class ItemType(val viewType: Int) {
    STORE(1),
    HORIZON_LIST(2),
    VERTICAL_LIST(3),
    DIVIDER(6),
    FOOTER(7),
    SEARCH(5),
    PROMOTION(8);

    companion object {
        /** The row for a view type; a type no row reports reads as the store header. */
        @JvmStatic
        fun fromViewType(viewType: Int): ItemType =
            if (viewType == 9) SEARCH else entries.firstOrNull { it.viewType == viewType } ?: STORE
    }
}
