package eu.garlatra.customer.data.entities

/**
 * Answer of the cached store pages (carousel, category, previously bought).
 */
data class StoreDataCachedBody(
    val store: StoreDataCachedEntity?,
    val message: String?
)
