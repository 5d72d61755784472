package eu.garlatra.customer.domain.models

/**
 * The store and category a campaign link names.
 */
data class StoreCategoryDetailsIterable(
    val storeId: Int?,
    val categoryId: Int?,
    val branchId: Int?,
    val storeName: String?,
    val cityId: Int?,
    val categoryName: String?,
    val cityName: String?,
    val specialId: Int?
)
