// Stands in for kotlinx.serialization's PolymorphicSerializer under its R8 name.
package serializers

import kotlin.reflect.KClass
import kotlinx.serialization.PolymorphicSerializer

@Suppress("FunctionName")
fun PolymorphicTypeSerializer(kClass: KClass<Any>): TypeSerializer = PolymorphicSerializer(kClass)
