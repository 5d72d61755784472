/*
 * The membership plans response, with the plan screen's shared texts, currency and minimum basket
 * at the top level, then one MembershipEntity per plan carrying its own price texts, trial flag
 * and country.
 */
package eu.garlatra.customer.data.entities

/**
 * The membership plans (v7/consumer/GetMemberships) with the texts of the plan screen.
 */
class MembershipsEntity(
    val currency: String?,
    val minBasket: Int?,
    val labelStart: String?,
    val garlatraPlusBenefits: String?,
    val garlatraPlusFooter: String?,
    val memberships: List<MembershipEntity>?,
    val message: String?
)

/**
 * One plan; id is its only field declared non-null.
 */
class MembershipEntity(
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
