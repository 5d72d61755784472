/*
 * A named fee and its amount, as nullable strings.
 */
package eu.garlatra.customer.domain.models

class AppliedFee(
        val feeName: String?,
        val amount: String?
)
