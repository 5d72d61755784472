// Stands in for kotlinx.serialization's built-in serializer helpers under their R8 name Yh.a:
// c makes a serializer nullable (served: BuiltinSerializersKt.getNullable).
package Yh

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

object a_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun c(serializer: KSerializer<*>): KSerializer<Any?> = (serializer as KSerializer<Any>).nullable
}
