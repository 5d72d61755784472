package eu.garlatra.customer.data.entities

/**
 * Answer of v7/identity/CheckGoogleAccount; the server spells the flag isRegisterdUser.
 */
data class GoogleAccountCheckEntity(
    val message: String?,
    val isRegisterdUser: Boolean
)
