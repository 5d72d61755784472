package eu.garlatra.customer.data.entities

/**
 * Answer of v7/consumer/GetConsumerReferals.
 */
data class ReferalDataEntity(
    val referals: ReferalEntity,
    val message: String?
)
