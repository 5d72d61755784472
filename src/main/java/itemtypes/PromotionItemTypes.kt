package itemtypes

/**
 * The home view type every promotion reports, apart from the club home types 1 to 20.
 */
object PromotionItemTypes {
    const val homeItemTypeKey = 21
}
