// Stand-in for kotlinx.serialization's internal SerializerCache (a serializer per class) as the
// merged CallbackAdapter implements it; the cache itself is the served ClassValueReferences.
package cache

import kotlin.reflect.KClass
import serializers.TypeSerializer

interface KeyedCache {
    fun get(key: KClass<*>): TypeSerializer?
}
