/*
 * Carries one ordered line item: original and substituted names, quantity, numeric and
 * preformatted prices, deposit, credit and labels, all nullable.
 */
package eu.garlatra.customer.domain.models

/**
 * A plain class, not a data class, so equality is by reference and there is no copy(); favorite is
 * the only reassignable field.
 */
class OrderedProduct constructor(
        val id: Int?,
        val name: String?,
        val substitutedName: String?,
        val imageUrl: String?,
        val isChanged: Boolean?,
        val originalPriceAndQuntity: String?,
        val instructions: String?,
        val quantity: Int?,
        val price: Double?,
        val specialPrice: String?,
        val currency: String?,
        val depositTaxValue: Float?,
        var favorite: Boolean?,
        val totalPrice: String?,
        val priceAndQuntity: String?,
        val depositFee: String?,
        val saverDeal: String?,
        val existingCredit: Double?,
        val specialLabel: String?
)
