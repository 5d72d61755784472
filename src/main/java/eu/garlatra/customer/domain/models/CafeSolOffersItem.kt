/*
 * Holds one offer's product name, current and former prices, image URL.
 */
package eu.garlatra.customer.domain.models

data class CafeSolOffersItem(
    val productName: String,
    val priceNow: String,
    val priceWas: String,
    val imageURL: String
)
