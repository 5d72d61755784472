/*
 * Holds an image, link and copy string for each home promo slot, plus three promotion lists, as
 * one home feed item with type code 4. Its only logic builds a win banner from the competition
 * fields.
 */
package eu.garlatra.customer.domain.models

import items.HomeItem

/**
 * Only the click-and-collect, be-inspired and competition fields have defaults, so every other
 * field, including the three nullable lists, must be passed when constructing.
 */
class QuanomexHomePromoBanners(
    var fashion: String?, var fashionLink: String?, var fashionCopy: String?,
    var grocery: String?, var groceryLink: String?, var groceryCopy: String?,
    var home: String?, var homeLink: String?, var homeCopy: String?,
    var seasonal: String?, var seasonalLink: String?, var seasonalCopy: String?,
    var giftcard: String?,
    var baby: String?, var babyLink: String?, var babyCopy: String?,
    var new: String?, var newLink: String?, var newCopy: String?,
    var clickcollect: String? = null, var clickcollectLink: String? = null, var clickcollectCopy: String? = null,
    var beInspired1: String? = null, var beInspired1Link: String? = null, var beInspired1Copy: String? = null,
    var beInspired2: String? = null, var beInspired2Link: String? = null, var beInspired2Copy: String? = null,
    var beInspired3: String? = null, var beInspired3Link: String? = null, var beInspired3Copy: String? = null,
    var competition: String? = null, var competitionLink: String? = null,
    var newThisWeekPromoBanners: ArrayList<QuanomexPromotion>?,
    var seasonalPromoBanners: ArrayList<QuanomexPromotion>?,
    var beInspiredPromoBanners: ArrayList<QuanomexPromotion>?,
): HomeItem {
    override val homeItemType: Int get() = 4

    // The competition image and link become the win banner's image and link.
    fun getWinBanner(): QuanomexHomeWinBanner? {
        // Both fields must be non-null; if either is missing, no banner is made.
        return if (competitionLink != null && competition != null) {
            QuanomexHomeWinBanner(
                competition ?: "",
                competitionLink ?: ""
            )
        } else {
            null
        }
    }
}
