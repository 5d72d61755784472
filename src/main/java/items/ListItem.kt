package items

/**
 * A row of a store list; itemType is its view type.
 */
interface ListItem {
    val itemType: Int
}
