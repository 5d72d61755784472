/*
 * Data class whose fields all have defaults; only ID is mutable, and it starts at 0.
 */
package eu.garlatra.customer.data.entities

data class SubstitutionPrefEntity(
        var ID: Int? = 0,
        val Name: String? = null,
        val Description: String? = null,
        val ShoppperDescription: String? = null
)
