package itemtypes

/**
 * Which content page a promotion belongs to.
 */
enum class PromotionType {
    OFFERS, HOME, GIFT_CARDS, FASHION, SEASONAL, BABY, NEW, BE_INSPIRED, OTHER
}
