/*
 * Holds a user's star progress as boolean arrays for current and previous stars, plus a current
 * index, step titles and infos, and competition banner texts, and acts as a home list item.
 */
package eu.garlatra.customer.domain.models

import items.HomeItem
import itemtypes.HomeItemTypes

class GetUserStarsResponse(var description: String?,
                           var detailsURL: String?,
                           var stars: Array<Boolean?>?,
                           var currentIndex: Byte?,
                           var info: String?,
                           var previousList: Array<Boolean?>?,
                           var competitionBannerInfo: String?,
                           var competitionBannerDesc: String?,
                           var competitionStarsTitle: String?,
                           var competitionBannerTitle: String?,
                           val StepTitles: Array<String?>?,
                           val StepInfos: Array<String?>?,
                           val FooterInfo: String?) : HomeItem {
    /**
     * Computed on each read, so every instance reports HomeItemTypes.userStars whatever its field
     * values.
     */
    override val homeItemType: Int
        get() = HomeItemTypes.userStars
}
