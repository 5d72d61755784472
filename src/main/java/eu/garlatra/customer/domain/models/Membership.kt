package eu.garlatra.customer.domain.models

/**
 * A membership plan as the plan screen shows it.
 */
class Membership(
    val id: Int,
    val name: String?,
    val amount: Double?,
    val months: Int?,
    val oldPriceText: String?,
    val newPriceText: String?,
    val discountTitle: String?,
    val description: String?,
    val billedDescription: String?,
    val paymentScreenDescription: String?,
    val allowTrial: Boolean?,
    val countryID: Int?
)
