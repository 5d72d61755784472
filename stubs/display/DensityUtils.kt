// Stands in for kotlin-stdlib's roundToInt (kotlin.math.MathKt) under the name the bottom sheets
// call it by (display.DensityUtils.roundToInt).
package display

import kotlin.math.roundToInt

object DensityUtils {
    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()
}
