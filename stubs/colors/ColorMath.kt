// Stands in for AndroidX's ColorUtils.compositeColors under the name the merged
// app.callbacks3.HttpRequest2 uses: the highlight colour laid over the base colour.
package colors

import androidx.core.graphics.ColorUtils

object ColorMath {
    fun blend(foreground: Int, background: Int): Int = ColorUtils.compositeColors(foreground, background)
}
