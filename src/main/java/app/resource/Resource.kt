package app.resource

import eu.garlatra.customer.domain.models.Status

/**
 * status, code and message can be changed after construction; the other fields cannot.
 */
data class Resource(
    var status: Status,
    var code: Int,
    val data: Any?,
    var message: String?,
    val url: String?,
    val showMessage: Boolean?,
    val source: String?
)
