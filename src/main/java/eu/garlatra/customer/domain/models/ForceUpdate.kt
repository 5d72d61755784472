package eu.garlatra.customer.domain.models

/**
 * Whether the installed version must or may be updated, with the text to show.
 */
data class ForceUpdate(
    val forceUpdate: Boolean?,
    val text: String?,
    val suggestUpdate: Boolean?
)
