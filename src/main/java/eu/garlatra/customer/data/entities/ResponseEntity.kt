/*
 * Holds a reply's message, success flag and force-update flag, each of which may be null.
 */
package eu.garlatra.customer.data.entities

data class ResponseEntity(
    val message: String?,
    val success: Boolean?,
    val forceUpdate: Boolean?
)
