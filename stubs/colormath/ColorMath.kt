// Stands in for the Compose material contrast-ratio helper under its R8 name (WCAG contrast of two luminances).
package colormath

import kotlin.math.max
import kotlin.math.min

object ColorMath {
    @JvmStatic
    fun contrast(first: Float, second: Float): Float =
        (max(first, second) + 0.05f) / (min(first, second) + 0.05f)
}
