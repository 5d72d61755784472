// Stand-ins for Compose text's font-variation internals: FontVariation.Settings (FontSettings), the cached
// Paint used to apply them (FontCache), and the joinToString call with its per-setting transform that builds
// the Paint.fontVariationSettings string.
package app.fonts

import android.graphics.Paint
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.unit.Density

class FontSettings(@JvmField val axes: List<FontVariation.Setting>)

object FontCache {
    @JvmField val paintCache = ThreadLocal<Paint>()
}

/** One setting as "'axis' value", the value resolved against [density]. */
class FontVariationSupplier(private val density: Density, @Suppress("UNUSED_PARAMETER") kind: Int) :
    (FontVariation.Setting) -> CharSequence {
    override fun invoke(setting: FontVariation.Setting): CharSequence =
        "'" + setting.axisName + "' " + setting.toVariationValue(density)
}

object FontVariationBuilder {
    /** joinToString with the default separator ", " (mask 31: only the list and transform given). */
    @JvmStatic
    fun buildSettings(
        settings: List<FontVariation.Setting>, separator: CharSequence?,
        transform: (FontVariation.Setting) -> CharSequence, @Suppress("UNUSED_PARAMETER") mask: Int
    ): String = settings.joinToString(separator ?: ", ", transform = transform)
}
