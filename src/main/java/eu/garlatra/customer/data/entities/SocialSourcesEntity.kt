package eu.garlatra.customer.data.entities

/**
 * Answer of v7/identity/GetSocialSources.
 */
data class SocialSourcesEntity(
    val socialSource: List<SocialSourceEntity>?,
    val message: String?
)
