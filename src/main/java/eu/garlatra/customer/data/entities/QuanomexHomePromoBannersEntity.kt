package eu.garlatra.customer.data.entities

/**
 * Object that represents promo banners for the home
 */
@Suppress("PropertyName")
class QuanomexHomePromoBannersEntity(
    var fashion: String?,
    var fashionLink: String?,
    var fashionCopy: String?,
    var grocery: String?,
    var groceryLink: String?,
    var groceryCopy: String?,
    var home: String?,
    var homeLink: String?,
    var homeCopy: String?,
    var seasonal: String?,
    var seasonalLink: String?,
    var seasonalCopy: String?,
    var giftcard: String?,
    var baby: String?,
    var babyLink: String?,
    var babyCopy: String?,
    var new: String?,
    var newLink: String?,
    var newCopy: String?,
    var beInspired1: String?,
    var beInspired1Link: String?,
    var beInspired1Copy: String?,
    var beInspired2: String?,
    var beInspired2Link: String?,
    var beInspired2Copy: String?,
    var beInspired3: String?,
    var beInspired3Link: String?,
    var beInspired3Copy: String?,
    var beInspired4: String?,
    var beInspired4Link: String?,
    var beInspired4Copy: String?,
    var competition: String?,
    var competitionLink: String?
)
