package eu.garlatra.customer.data.entities

/**
 * Answer of v7/stamp/Get: the stamp balance and the free drinks with their expiry.
 */
data class CafeSolStickersCountEntity(
    val balance: Int?,
    val expirableDrinks: List<ExpirableDrinksEntity>?
)
