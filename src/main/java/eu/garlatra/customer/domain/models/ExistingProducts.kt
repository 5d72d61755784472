/*
 * Models one product line of an existing order, keeping a changeable quantity beside the fixed
 * originQuantity, and reports itself as a PRODUCT row.
 */
package eu.garlatra.customer.domain.models

import itemtypes.OrderItemType

class ExistingProducts(
    val id: Int,
    val name: String,
    val imageUrl: String?,
    val price: String?,
    var unitPriceTotal: String?,
    var specialPriceTotal: String?,
    var quantity: Int,
    val originQuantity: Int?,
    val instructions: String?,
    val specialPrice: String?,
    val specialLabel: String?,
    val quantityLimit: Int?,
    val addedFrom: Int?,
    val currency: String?,
    val images: List<ProductImage>?,
    var isExtra: Boolean = false,
    val depositTaxValue : Float?
) {

    val itemType: Int
        get() = OrderItemType.PRODUCT
}
