/*
 * Holds one product's display, pricing and availability data in a serializable data class, and
 * copies one of its two quantity counters onto the other in either direction.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable
import java.util.ArrayList

/**
 * isPermanent, nutritionProfiles and depositTaxValue have no defaults, so every constructor call
 * must pass them, while all other properties can be omitted.
 */
data class ProductDetails(
    var id: Int = 0,
    var name: String? = null,
    var imageDetailUrl: String? = null,
    var description: String? = null,
    var price: String? = null,
    var quantity: Int = 0,
    var actualQuantity: Int = 0,
    var instructions: String? = null,
    var isPermanent: Boolean?,
    var specialPrice: String? = null,
    var specialLabel: String? = null,
    var specialCategoryID: String? = null,
    var lastAvailableDate: String? = null,
    var unAvailableMessage: String? = null,
    var quantityLimit: Int? = 0,
    var ageLimit: Int? = 0,
    var ingredients: String? = null,
    var allergy: String? = null,
    var nutrition: String? = null,
    var productImages: ArrayList<ProductImage>? = null,
    var estPriceUnitText: String? = null,
    var priceIncludeVM: String? = null,
    var currency: String? = null,
    var isFavorite: Boolean = false,
    var storeId: Int = 0,
    var baseUnitPriceText: String = "",
    val processType: Int? = null,
    val nutritionProfiles: String?,
    val depositTaxValue: Float?
) : Serializable {

    /**
     * Overwrites actualQuantity with quantity, so quantity 3 and actualQuantity 1 leave both at 3.
     */
    fun syncActualQuantity() {
        actualQuantity = quantity
    }

    /**
     * Does the reverse of syncActualQuantity: quantity takes actualQuantity's value.
     */
    fun syncQuantity() {
        quantity = actualQuantity
    }
}
