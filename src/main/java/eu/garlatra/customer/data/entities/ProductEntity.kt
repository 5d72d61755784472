/*
 * Holds one product's catalogue data, with prices kept as strings, a list of image entries and an
 * optional substitute product nested as another ProductEntity.
 */
package eu.garlatra.customer.data.entities

/**
 * Quantity, IsPermanent and DepositTaxValue are var, and data-class equality and hashCode include
 * them, so changing one alters the hashCode of an instance already used as a set element or map
 * key.
 */
data class ProductEntity(
    val ID: Int,
    val Name: String,
    val ImageUrl: String?,
    val ImageDetailUrl: String?,
    val Description: String?,
    val Price: String,
    val SpecialPrice: String?,
    val UnitPriceTotal: String?,
    val SpecialPriceTotal: String?,
    var Quantity: Int = 0,
    val Instructions: String?,
    var IsPermanent: Boolean?,
    val SpecialLabel: String?,
    val SpecialCategoryID: String?,
    val UnAvailableMessage: String?,
    val QuantityLimit: Int?,
    val AgeLimit: Int?,
    val Currency: String?,
    val AddedFrom: Int?,
    val IsFeatured: Boolean,
    val Favorite: Boolean?,
    val OriginQuantity: Int?,
    val Images: List<ProductImageEntity>?,
    val IncludedIn: List<IncludeInCategoryEntity>?,
    var DepositTaxValue: Float?,
    val IsRestricted: Boolean?,
    val SubstitutedByProduct: ProductEntity? = null
)
