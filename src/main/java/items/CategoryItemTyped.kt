package items

/**
 * A row of a category list; categoryItemType is its view type.
 */
interface CategoryItemTyped {
    val categoryItemType: Int
}
