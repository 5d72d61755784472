/*
 * Serializable nullable Boolean flags, declared var so they can change after construction.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class Marketing(
    var glutenFree: Boolean?,
    var email: Boolean?,
    var paperless: Boolean?,
    var sms: Boolean?,
    var tandC: Boolean?
) : Serializable
