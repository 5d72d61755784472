/*
 * Plain holder for one ordered product's details; every property is nullable and has no default,
 * so each value must be passed, even if null, at construction.
 */
package eu.garlatra.customer.data.entities

/**
 * A regular class, not a data class, so equality compares references rather than property values.
 */
class OrderedProductEntity(
        val ID: Int?,
        val Name: String?,
        val SubstitutedName: String?,
        val ImageUrl: String?,
        val IsChanged: Boolean?,
        val OriginalPriceAndQuntity: String?,
        val Instructions: String?,
        val Quantity: Int?,
        val Price: Double?,
        val SpecialPrice: String?,
        val Currency: String?,
        val DepositTaxValue: Float?,
        val Favorite: Boolean?,
        val TotalPrice: String?,
        val PriceAndQuntity: String?,
        val DepositFee: String?,
        val SaverDeal: String?,
        val ExistingCredit: Double?,
        val SpecialLabel: String?
)
