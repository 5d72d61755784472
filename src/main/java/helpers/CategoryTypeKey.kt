package helpers

import enums.ItemTypes2
import itemtypes.PromotionItemTypes

/** Maps a view type of the home carousel list to its row kind. */
object CategoryTypeKey {
    /** The row kind of a view type; a type the carousel does not show throws. */
    @JvmStatic
    fun typeFor(viewType: Int): ItemTypes2 = when (viewType) {
        PromotionItemTypes.homeItemTypeKey -> ItemTypes2.PROMOTION
        else -> throw IllegalArgumentException("Unknown carousel item type $viewType")
    }
}
