/*
 * Reports a message, the IDs of deleted products and whether to redirect to the cart.
 */
package eu.garlatra.customer.domain.models

data class AdditionalProduct(
        val message: String?,

        val deletedProductIDs: ArrayList<Int>?,

        val redirectToCart: Boolean?)
