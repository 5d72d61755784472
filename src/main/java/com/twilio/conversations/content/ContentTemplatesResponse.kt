/*
 * One decoded page of content templates, with both templates and meta required.
 */
package com.twilio.conversations.content

import kotlinx.serialization.Serializable

@Serializable
internal data class ContentTemplatesResponse(
    val templates: List<ContentTemplate>,
    val meta: ContentTemplatesMeta,
)
