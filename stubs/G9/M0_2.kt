// Stands in for Guava's RegularImmutableMap under its R8 name G9.M0 (f = create(size,
// alternatingKeysAndValues, builder)): an unmodifiable map of the first size key/value pairs.
package G9

import com.google.common.collect.ImmutableMap

class M0_2 private constructor(map: Map<Any?, Any?>) : Map<Any?, Any?> by map {
    companion object {
        @JvmStatic
        fun f(size: Int, alternatingKeysAndValues: Array<Any?>, builder: Any?): M0_2 {
            val builder2 = ImmutableMap.builder<Any, Any>()
            for (i in 0 until size) {
                builder2.put(alternatingKeysAndValues[2 * i]!!, alternatingKeysAndValues[2 * i + 1]!!)
            }
            @Suppress("UNCHECKED_CAST")
            return M0_2(builder2.buildOrThrow() as Map<Any?, Any?>)
        }
    }
}
