/*
 * Three nullable values; the ID list is a val, but its ArrayList contents can still be changed.
 */
package eu.garlatra.customer.data.entities

data class AdditionalProductEntity(
    val Message: String?,
    val DeletedProductIDs: ArrayList<Int>?,
    val RedirectToCart: Boolean?
)
