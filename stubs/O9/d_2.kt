// Stands in for kotlinx.serialization's CharArrayPoolBase under its R8 name O9.d: the pooled char
// count (a) and the pooled arrays (b).
package O9

open class d_2 {
    @JvmField var a: Int = 0
    @JvmField val b: Any = kotlin.collections.ArrayDeque<CharArray>()
}
