/*
 * Carries a status, code, optional payload, message and error details from use cases to observers.
 */
package app.resource

import eu.garlatra.customer.domain.models.Status

data class Resource(
    var status: Status,
    var code: Int,
    val data: Any? = null,
    var message: String? = null,
    val url: String? = null,
    val showMessage: Boolean? = null,
    val source: String? = null
)
