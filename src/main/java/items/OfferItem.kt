package items

/**
 * A row of the offers list; offersItemType is its view type.
 */
interface OfferItem {
    val offersItemType: Int
}
