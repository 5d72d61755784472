// Stands in for kotlinx.serialization's SerializersModule (contextual look-ups) under its R8 name.
package modules

import kotlin.reflect.KClass
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import serializers.TypeSerializer

class SerializerModule(val module: SerializersModule = EmptySerializersModule()) {
    fun lookupContextualWith(kClass: KClass<Any>, arguments: List<TypeSerializer>): TypeSerializer? =
        module.getContextual(kClass, arguments)

    companion object {
        @JvmStatic
        fun lookupContextual(module: SerializerModule, kClass: KClass<Any>): TypeSerializer? =
            module.module.getContextual(kClass)
    }
}
