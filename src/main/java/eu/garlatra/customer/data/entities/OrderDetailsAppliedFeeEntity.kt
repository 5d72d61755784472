/*
 * Pairs a fee name with its amount, both nullable strings.
 */
package eu.garlatra.customer.data.entities

class OrderDetailsAppliedFeeEntity(
    val FeeName: String?,
    val Amount: String?,
)
