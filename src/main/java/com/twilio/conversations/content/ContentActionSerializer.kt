/*
 * Builds a content action from an incoming JSON object by reading its "type" field. It decodes the
 * matching subtype with the shared Json instance and copies the raw object text into the result's
 * json field. A missing or unrecognised type becomes Other, which wraps the raw text. Only
 * decoding is supported; serialize always throws.
 */
package com.twilio.conversations.content

import com.twilio.conversations.content.ContentData.Action
import com.twilio.conversations.content.ContentData.Action.Other
import com.twilio.conversations.content.ContentData.Action.Phone
import com.twilio.conversations.content.ContentData.Action.Reply
import com.twilio.conversations.content.ContentData.Action.Url
import com.twilio.util.getJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonPrimitive

internal object ContentActionSerializer : KSerializer<Action> {

    override fun serialize(encoder: Encoder, value: Action): Nothing {
        error("Never used")
    }

    /**
     * The input is first read as a plain JSON object, so the descriptor is taken from JsonObject.
     */
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun deserialize(decoder: Decoder): Action {
        val jsonObject = decoder.decodeSerializableValue(JsonObject.serializer())
        // A missing "type" key gives null and leads to Other; for example {"type":"URL"} decodes
        // as Url while {"type":"VOICE"} becomes Other.
        val type = jsonObject["type"]?.jsonPrimitive?.content
        // Every action keeps its raw JSON next to the parsed fields
        return when (type) {
            "PHONE_NUMBER" -> getJson().decodeFromJsonElement<Phone>(jsonObject).copy(json = jsonObject.toString())
            "URL" -> getJson().decodeFromJsonElement<Url>(jsonObject).copy(json = jsonObject.toString())
            "QUICK_REPLY" -> getJson().decodeFromJsonElement<Reply>(jsonObject).copy(json = jsonObject.toString())
            else -> Other(jsonObject.toString())
        }
    }
}
