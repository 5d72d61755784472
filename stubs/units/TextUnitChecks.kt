// Stands in for Compose's packed TextUnit checks (androidx.compose.ui.unit.TextUnit): the high bits
// hold the unit type (0 unspecified, 1 sp, 2 em), the low 32 bits the float value.
package units

object TextUnitChecks {
    const val TYPE_MASK: Long = 0xFF_0000_0000L
    const val UNSPECIFIED: Long = 0x7FC00000L

    @JvmStatic
    fun isUnspecified(packed: Long): Boolean = packed and TYPE_MASK == 0L

    @JvmStatic
    fun sp(value: Float): Long = 0x1_0000_0000L or (value.toRawBits().toLong() and 0xffffffffL)
}
