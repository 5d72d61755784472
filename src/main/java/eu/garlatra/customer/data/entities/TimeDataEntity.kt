package eu.garlatra.customer.data.entities

/**
 * A delivery time window of a day.
 */
data class TimeDataEntity(
    val ID: Int?,
    val StartTime: String?,
    val EndTime: String?,
    val Description: String?,
    val Price: String?,
    val IsAvailable: Boolean?,
    val AllowEarlyDeliveryText: String?,
    val Time: String?,
    val ShowPrice: Boolean?,
    val LongTimeInterval: String?
)
