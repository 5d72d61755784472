package eu.garlatra.customer.data.entities

/**
 * The store and category a campaign link names.
 */
data class IterableCategoryEntity(
    val storeId: Int?,
    val categoryId: Int?,
    val branchId: Int?,
    val storeName: String?,
    val cityId: Int?,
    val categoryName: String?,
    val cityName: String?,
    val specialID: Int?
)
