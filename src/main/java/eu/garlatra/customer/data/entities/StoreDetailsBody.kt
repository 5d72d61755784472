/*
 * Data class holding an area name and area ID, both nullable strings.
 */
package eu.garlatra.customer.data.entities

data class StoreDetailsBody(
        val AreaName: String?,
        val AreaID: String?
)
