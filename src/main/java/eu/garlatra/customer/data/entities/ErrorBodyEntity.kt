/*
 * Data class holding three nullable error texts, compared by value across all three.
 */
package eu.garlatra.customer.data.entities

data class ErrorBodyEntity(
        val error: String?,
        val error_description: String?,
        val message: String?
)
