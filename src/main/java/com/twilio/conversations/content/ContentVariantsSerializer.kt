/*
 * Decodes a JSON object of named content variants into a map from variant name to ContentData. The
 * whole object is read as a JsonObject, and each entry's value, which must itself be an object,
 * goes to toContentData together with its name.
 */
package com.twilio.conversations.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal object ContentVariantsSerializer : KSerializer<Map<String, ContentData>> {
    /**
     * Reusing JsonObject's descriptor makes the field read as a plain JSON object, not a string.
     */
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun deserialize(decoder: Decoder): Map<String, ContentData> =
        decoder.decodeSerializableValue(JsonObject.serializer()).map { (variantName, jsonElement) ->
            variantName to toContentData(jsonElement.jsonObject, variantName)
        }.toMap()

    override fun serialize(encoder: Encoder, value: Map<String, ContentData>): Nothing {
        error("Never used")
    }
}
