/*
 * Pairs an optional note with the isPersistent flag. Data-class equality compares both fields.
 */
package eu.garlatra.customer.domain.models

data class SpecialRequest(
    val note: String?,
    val isPersistent: Boolean
)
