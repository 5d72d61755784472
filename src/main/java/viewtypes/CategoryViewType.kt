package viewtypes

/**
 * The rows of the category list by their categoryItemType: a category cell (1, StoreCategory) or
 * the search row (2, SearchPlaceholder). The adapter branches on the ordinal, so the order is fixed.
 */
enum class CategoryViewType(val value: Int) {
    GRID(1),
    SEARCH(2)
}
