/*
 * Groups descriptive texts with a nullable array of nullable star flags, a current index and step
 * title and info arrays.
 */
package eu.garlatra.customer.data.entities

class GetUserStarsResponseBody(
    val Description: String?,
    val DetailsURL: String?,
    val Stars: Array<Boolean?>?,
    val CurrentIndex: Byte?,
    val Info: String?,
    val CompetitionBannerInfo: String?,
    var CompetitionBannerBody: String?,
    var Title: String?,
    var CompetitionBannerTitle: String?,
    val StepTitles: Array<String?>?,
    val StepInfos: Array<String?>?,
    val FooterInfo: String?
)
