// Stands in for Compose's lerp helpers (androidx.compose.ui.util.MathHelpers) under the R8 name h_2.
package android.support.v4.media.session

import kotlin.math.roundToInt

object h_2 {
    /** lerp(start, stop, fraction) of floats. */
    @JvmStatic
    fun v(start: Float, stop: Float, fraction: Float): Float = start + (stop - start) * fraction

    /** lerp of ints, rounded. */
    @JvmStatic
    fun w(start: Int, fraction: Float, stop: Int): Int = start + ((stop - start) * fraction.toDouble()).roundToInt()
}
