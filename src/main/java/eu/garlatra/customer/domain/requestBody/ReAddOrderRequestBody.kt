/*
 * Pairs an order id with a mutable ArrayList of product ids, both required.
 */
package eu.garlatra.customer.domain.requestBody

class ReAddOrderRequestBody(
        val OrderID: Int,
        val lstProductIDs: ArrayList<Int>
)
