// Stands in for kotlinx.serialization's serializer caches (by class, nullable or not) under their R8 names.
package serializers

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializerOrNull

class SerializerCache(private val nullable: Boolean) {
    private val cache = ConcurrentHashMap<KClass<*>, Any>()

    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    fun get(kClass: KClass<Any>): TypeSerializer? {
        val found = cache.getOrPut(kClass) {
            val serializer = kClass.serializerOrNull()
            (if (serializer != null && nullable) serializer.nullable else serializer) ?: Unit
        }
        return found as? TypeSerializer
    }
}

class ParametrizedSerializerCache(private val nullable: Boolean) {
    // No parametrized serializer is built here; the caller builds and wraps one itself.
    fun getParametrized(kClass: KClass<Any>, types: List<KType>): Result<TypeSerializer?> = Result.success(null)
}

object SerializerCaches {
    @JvmField
    val NOT_NULL = SerializerCache(false)

    @JvmField
    val NULLABLE = SerializerCache(true)

    @JvmField
    val PARAMETRIZED_NOT_NULL = ParametrizedSerializerCache(false)

    @JvmField
    val PARAMETRIZED_NULLABLE = ParametrizedSerializerCache(true)
}
