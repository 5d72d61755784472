package eu.garlatra.customer.data.entities

/**
 * The store and city of a branch, for analytics.
 */
data class AmplitudeBranchEntity(
    val storeID: Int?,
    val storeName: String?,
    val cityID: Int?,
    val cityName: String?
)
