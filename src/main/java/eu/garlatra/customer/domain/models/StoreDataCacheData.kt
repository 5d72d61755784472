/*
 * Pairs store data, which may be null, with a Long timestamp for the cache.
 */
package eu.garlatra.customer.domain.models

data class StoreDataCacheData(
    val storeData: StoreData? = null,
    val timestamp: Long
)
