/*
 * Data class of seven nullable cart values; equality, hashing and copy cover all seven fields.
 */
package eu.garlatra.customer.data.entities

data class AddCartResponseEntity(
    val message: String?,
    val count: Int?,
    val Quantity: Int?,
    val UnitPriceTotal: String?,
    val SpecialPriceTotal: String?,
    val success: Boolean?,
    val forceUpdate: Boolean?
)
