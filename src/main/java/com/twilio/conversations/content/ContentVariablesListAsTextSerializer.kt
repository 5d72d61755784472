/*
 * Decodes a list of template variables from a field whose JSON value is itself a string holding a
 * JSON object. The outer decoder yields that string, the shared json instance parses it, and each
 * key and primitive content become one variable. Serialization throws, so this serializer is used
 * only for reading.
 */
package com.twilio.conversations.content

import com.twilio.util.json
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

// Reads a JSON object that arrives as a string and turns each entry into a variable.
internal object ContentVariablesListAsTextSerializer : KSerializer<List<ContentTemplateVariable>> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ContentTemplateVariablesList", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): List<ContentTemplateVariable> {
        val string = decoder.decodeString()
        val jsonObject = json.decodeFromString(JsonObject.serializer(), string)
        // Entries keep the object's order, e.g. {"1":"Ann"} gives one variable named 1 with value
        // Ann; a nested object or array value makes jsonPrimitive throw.
        return jsonObject.map { (name, value) ->
            ContentTemplateVariable(name, value.jsonPrimitive.content)
        }
    }

    override fun serialize(encoder: Encoder, value: List<ContentTemplateVariable>): Nothing {
        error("Never used")
    }
}
