// Stands in for Compose's clipToBounds under the R8 name t8.d: h clips the modifier's content to its
// bounds; the stand-in has no drawing layer, so the modifier is handed back as it is.
package t8

import kotlinx.serialization.serializerOrNull

object d_2 {
    @JvmStatic
    fun h(modifier: W0.q_2): W0.q_2 = modifier

    /** kotlinx.serialization's serializerOrNull under the same R8 class name: the class's serializer, or null. */
    @JvmStatic
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    fun O(type: kotlin.reflect.KClass<*>): kotlinx.serialization.KSerializer<*>? = type.serializerOrNull()

    /** Play services' SafeParcelableSerializer.deserializeFromBytes under the same R8 class name. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun n(bytes: ByteArray, creator: android.os.Parcelable.Creator<*>): Any? {
        val parcel = android.os.Parcel.obtain()
        return try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }
}
