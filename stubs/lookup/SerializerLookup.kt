// Stands in for kotlinx.serialization's serializer look-ups (built-in, per type argument) under their R8 names.
package lookup

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializerOrNull
import modules.SerializerModule
import serializers.TypeSerializer

object SerializerLookup {
    @OptIn(InternalSerializationApi::class)
    @JvmStatic
    fun builtinSerializer(kClass: KClass<Any>): TypeSerializer? = kClass.serializerOrNull()

    // Null when a type argument has no serializer; with failOnMissing that is an error instead.
    @JvmStatic
    fun serializersForArguments(module: SerializerModule, types: List<KType>, failOnMissing: Boolean): List<TypeSerializer>? =
        types.map { type ->
            module.module.serializerOrNull(type)
                ?: if (failOnMissing) throw IllegalArgumentException("No serializer for $type") else return null
        }

    // Generic classes get no built-in serializer here.
    @JvmStatic
    fun parametrizedSerializer(kClass: KClass<Any>, arguments: List<TypeSerializer>, elementClassifier: () -> KClassifier?): TypeSerializer? = null
}
