// Stands in for the R8-named lambda c5.d of kotlinx.serialization-json: kind 1..5 gives the
// descriptor of JsonPrimitive, JsonNull, JsonLiteral, JsonObject and JsonArray (the served
// serializers; JsonLiteral's is internal there and is described the same way here).
package c5

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class d_2(private val kind: Int) : () -> SerialDescriptor {
    override fun invoke(): SerialDescriptor = when (kind) {
        1 -> JsonPrimitive.serializer().descriptor
        2 -> JsonNull.serializer().descriptor
        3 -> PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
        4 -> JsonObject.serializer().descriptor
        else -> JsonArray.serializer().descriptor
    }
}
