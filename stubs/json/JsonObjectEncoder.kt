// Stands in for Firebase encoders' package-private JSON writer context
// (com.google.firebase.encoders.json.JsonValueObjectEncoderContext) and the private settings of
// JsonDataEncoderBuilder that the app's copy of the builder's DataEncoder reads; both hand on to
// the served firebase-encoders-json classes through reflection.
package json

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import java.io.Writer

class JsonObjectEncoder(
    val writer: Writer,
    objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
    valueEncoders: Map<Class<*>, ValueEncoder<*>>,
    fallbackEncoder: ObjectEncoder<Any?>?,
    ignoreNullValues: Boolean
) {
    private val contextClass = Class.forName("com.google.firebase.encoders.json.JsonValueObjectEncoderContext")
    private val context: Any = contextClass.getDeclaredConstructor(
        Writer::class.java, Map::class.java, Map::class.java, ObjectEncoder::class.java, Boolean::class.javaPrimitiveType
    ).also { it.isAccessible = true }.newInstance(writer, objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues)

    /**
     * Unlike a direct call to the library's context, an exception thrown inside add or close
     * reaches the caller wrapped in InvocationTargetException, because both are invoked through
     * reflection and nothing here unwraps it.
     */
    fun add(value: Any?, inline: Boolean) {
        contextClass.getDeclaredMethod("add", Any::class.java, Boolean::class.javaPrimitiveType)
            .also { it.isAccessible = true }.invoke(context, value, inline)
    }

    fun close() {
        contextClass.getDeclaredMethod("close").also { it.isAccessible = true }.invoke(context)
    }
}

private fun JsonDataEncoderBuilder.field(name: String): Any? =
    JsonDataEncoderBuilder::class.java.getDeclaredField(name).also { it.isAccessible = true }.get(this)

@Suppress("UNCHECKED_CAST")
val JsonDataEncoderBuilder.objectEncoders: Map<Class<*>, ObjectEncoder<*>>
    get() = field("objectEncoders") as Map<Class<*>, ObjectEncoder<*>>

@Suppress("UNCHECKED_CAST")
val JsonDataEncoderBuilder.valueEncoders: Map<Class<*>, ValueEncoder<*>>
    get() = field("valueEncoders") as Map<Class<*>, ValueEncoder<*>>

@Suppress("UNCHECKED_CAST")
val JsonDataEncoderBuilder.fallbackEncoder: ObjectEncoder<Any?>?
    get() = field("fallbackEncoder") as ObjectEncoder<Any?>?

val JsonDataEncoderBuilder.ignoreNullValues: Boolean
    get() = field("ignoreNullValues") as Boolean
