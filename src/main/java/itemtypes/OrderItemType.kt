package itemtypes

/**
 * View types of the existing-order cart list.
 */
object OrderItemType {
    const val TITLE = 1
    const val PRODUCT = 2
    const val FOOTER = 3
}
