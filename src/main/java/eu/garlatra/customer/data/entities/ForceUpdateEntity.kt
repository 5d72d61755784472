package eu.garlatra.customer.data.entities

/**
 * Answer of v7/settings/GetSystemVersion for the installed app version.
 */
data class ForceUpdateEntity(
    val forceUpdate: Boolean?,
    val text: String?,
    val suggestUpdate: Boolean?,
    val message: String?
)
