package eu.garlatra.customer.data.entities

/**
 * Answer of v7/store/GetAmplitudeDetailsBy.
 */
data class AmplitudeDetailsEntity(
    val data: AmplitudeBranchEntity?,
    val message: String?
)
