// Stands in for Compose's Velocity under its R8 name Q1.o (packed floats, x in the high 32 bits):
// b = x, c = y, g = toString.
package Q1

object o_2 {
    @JvmStatic
    fun b(packed: Long): Float = java.lang.Float.intBitsToFloat((packed shr 32).toInt())

    @JvmStatic
    fun c(packed: Long): Float = java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFFL).toInt())

    @JvmStatic
    fun g(packed: Long): String = "(" + b(packed) + ", " + c(packed) + ") px/sec"
}
