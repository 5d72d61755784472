/*
 * Pairs a required integer id with an optional expiry date kept as text.
 */
package eu.garlatra.customer.data.entities

class ExpirableDrinksEntity(

    val id: Int,
    val expiryDate: String?
)
