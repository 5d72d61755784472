// Stands in for kotlinx.serialization's nullable() builder under its R8 name.
package builtins

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import serializers.TypeSerializer

object NullableSerializers {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun nullable(serializer: TypeSerializer): TypeSerializer = (serializer as KSerializer<Any>).nullable
}
