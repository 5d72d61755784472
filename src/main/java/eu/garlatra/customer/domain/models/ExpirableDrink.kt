/*
 * Pairs a drink id with an optional expiry date held as text.
 */
package eu.garlatra.customer.domain.models

class ExpirableDrink(val id: Int, val expiryDate: String?)
