// Stands in for kotlinx.serialization's KType-to-KClass helper under its R8 name.
package typeinfo

import kotlin.reflect.KClass
import kotlin.reflect.KType

object TypeClasses {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun classOf(type: KType): KClass<Any> =
        (type.classifier as? KClass<Any>) ?: throw IllegalArgumentException("Only KClass supported as classifier, got ${type.classifier}")
}
