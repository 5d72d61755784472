// Stands in for Compose's TextRange helpers under its R8 name E1.L: b = collapsed of a packed range
// (start in the high 32 bits, end in the low).
package E1

object L_2 {
    @JvmStatic
    fun b(packedRange: Long): Boolean = (packedRange shr 32).toInt() == (packedRange and 0xFFFFFFFFL).toInt()
}
