// Stands in for kotlin.math's roundToInt(Double) under the name the callers use
// (app.utils.DensityUtils): pixel sizes computed as fractions of the screen are rounded to whole
// pixels.
package app.utils

import kotlin.math.roundToInt

object DensityUtils {
    @JvmStatic
    fun toPx(value: Double): Int = value.roundToInt()

    @JvmStatic
    fun round(value: Double): Int = value.roundToInt()

    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()
}
