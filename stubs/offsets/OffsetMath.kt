// Stands in for Compose's Offset packing under its R8 name.
package offsets

import geometry.Sizes

object OffsetMath {
    @JvmStatic
    fun offset(x: Float, y: Float): Long = Sizes.ofFloat(x, y)
}
