/*
 * Result carrying a success flag plus optional fields that default to null when omitted.
 */
package eu.garlatra.customer.data.entities

data class OrderPricesEntity(
        val success: Boolean,
        val message: String?= null,
        val OrderPrices: OrderPricesBody?= null,
        val deletedProductIds: ArrayList<Int>?= null,
        val RedirectToCart: Boolean?= null
)
