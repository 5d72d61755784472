package items

/**
 * A row of the club home list; homeItemType is its view type.
 */
interface HomeItem {
    val homeItemType: Int
}
