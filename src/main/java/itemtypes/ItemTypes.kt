package itemtypes

/**
 * Shop-now list view types beside ShopNowHeader (1) and ShopNow (2).
 */
object ItemTypes {
    const val promotion = 3
    const val shopNowPageFooter = 4
}
