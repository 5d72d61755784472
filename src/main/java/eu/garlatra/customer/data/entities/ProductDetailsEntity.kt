/*
 * Holds one product's detail record as a mutable data class, so equality and copies compare all
 * fields. Prices, labels and dates are kept as strings, and images as an optional list of
 * ProductImageEntity.
 */
package eu.garlatra.customer.data.entities

/**
 * Most fields have defaults of zero, false or null, but IsPermanent, NutritionProfiles and
 * DepositTaxValue have none, so every construction must pass them, even if only as null.
 * ProcessType, NutritionProfiles and DepositTaxValue are val and cannot be reassigned after
 * construction.
 */
data class ProductDetailsEntity(

        var ID: Int = 0,

        var Name: String? = null,

        var ImageDetailUrl: String? = null,

        var Description: String? = null,

        var Price: String? = null,

        var Quantity: Int = 0,
        
        var Instructions: String? = null,

        var IsPermanent: Boolean?,

        var SpecialPrice: String? = null,

        var SpecialLabel: String? = null,

        var SpecialCategoryID: String? = null,

        var LastAvailableDate: String? = null,

        var UnAvailableMessage: String? = null,

        var QuantityLimit: Int = 0,

        var AgeLimit: Int? = 0,

        var Ingredients: String? = null,

        var Allergy: String? = null,

        var Nutrition: String? = null,

        var Images: ArrayList<ProductImageEntity>? = null,

        var EstPriceUnitText: String? = null,

        var PriceIncludeVM: String? = null,

        var Currency: String? = null,

        var Favorite: Boolean = false,

        var StoreID: Int = 0,

        var BaseUnitPriceText: String? = "",

        val ProcessType: Int? = null,

        val NutritionProfiles: String?,

        val DepositTaxValue: Float?
)
