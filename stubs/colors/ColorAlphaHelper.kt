// Stands in for Compose's Color.modulate (androidx.compose.ui.text.style) on packed Long colours.
package colors

import androidx.compose.ui.graphics.Color

object ColorAlphaHelper {
    /** The colour with its alpha multiplied by alpha; NaN or >= 1 leaves it unchanged. */
    @JvmStatic
    fun modulate(color: Long, alpha: Float): Long {
        if (alpha.isNaN() || alpha >= 1f) return color
        val c = Color(color.toULong())
        return c.copy(alpha = c.alpha * alpha).value.toLong()
    }
}
