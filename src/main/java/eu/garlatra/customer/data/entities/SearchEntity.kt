package eu.garlatra.customer.data.entities

/**
 * Answer of v7/store/ConsumerSearch.
 */
data class SearchEntity(
    val categoryProducts: StoreDataCachedEntity?,
    val message: String?
)
