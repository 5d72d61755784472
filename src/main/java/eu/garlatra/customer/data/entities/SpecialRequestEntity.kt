/*
 * Its defaults allow building it with no arguments: null note, IsPersistent false.
 */
package eu.garlatra.customer.data.entities

data class SpecialRequestEntity(
        val Note: String? = null,
        val IsPersistent: Boolean = false
)
