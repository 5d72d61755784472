package itemtypes

/**
 * Club home view types that have no literal in their model (the others run 1 to 20 in the models).
 */
object HomeItemTypes {
    const val giftCard = 5
    const val userStars = 10
}
