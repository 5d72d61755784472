/*
 * Paging metadata from a templates response; next_token defaults to null when the field is absent.
 */
package com.twilio.conversations.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ContentTemplatesMeta (
    @SerialName("next_token")
    val nextToken: String? = null
)
