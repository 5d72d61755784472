// Stands in for Compose's TextStyle, SpanStyle and ParagraphStyle (androidx.compose.ui.text) and the
// lerp helpers of their lerp/resolveDefaults code, under the names mapping.MapperUtils uses; values are
// Compose's packed forms (Long colours and text units, Int enums).
package text

import drawstyle.DrawStyleValue
import font.FontFamilyValue
import font.FontStyleValue
import font.FontWeightValue
import font.TextDecorationSpec
import graphics.ShadowValue
import locale.LocaleListValue
import style.BaselineShiftValue
import style.ColorForegroundStyle
import style.ForegroundStyle
import style.GeometricTransform
import style.IndentValue
import style.LineDecoration
import style.LineHeightValue
import style.MotionValue
import units.TextUnitChecks

class SpanStyle(
    val textForegroundStyle: ForegroundStyle,
    val fontSize: Long,
    val fontWeight: FontWeightValue?,
    val fontStyle: FontStyleValue?,
    val fontSynthesis: TextDecorationSpec?,
    val fontFamily: FontFamilyValue?,
    val fontFeatureSettings: String?,
    val letterSpacing: Long,
    val baselineShift: BaselineShiftValue?,
    val textGeometricTransform: GeometricTransform?,
    val localeList: LocaleListValue?,
    val background: Long,
    val textDecoration: LineDecoration?,
    val shadow: ShadowValue?,
    val platformStyle: PlatformSpanData?,
    val drawStyle: DrawStyleValue?
)

class ParagraphStyle(
    val textAlign: Int,
    val textDirection: Int,
    val lineHeight: Long,
    val textIndent: IndentValue?,
    val platformStyle: PlatformParagraphData?,
    val lineHeightStyle: LineHeightValue?,
    val lineBreak: Int,
    val hyphens: Int,
    val textMotion: MotionValue?
)

class TextStyle2(val spanStyle: SpanStyle, val paragraphStyle: ParagraphStyle, val platformStyle: Any? = null)

class PlatformSpanData {
    companion object {
        @JvmField
        val DEFAULT = PlatformSpanData()
    }
}

class PlatformParagraphData(val includeFontPadding: Boolean, val emojiSupportMatch: Int) {
    companion object {
        @JvmField
        val DEFAULT = PlatformParagraphData(false, 0)
    }
}

class ParagraphPlatformExtra

/** Compose's default text colour (black) as the foreground of unresolved styles. */
class DefaultStyleProvider private constructor() {
    operator fun invoke(): Any = ColorForegroundStyle(0xFF000000L shl 32)

    companion object {
        @JvmField
        val INSTANCE = DefaultStyleProvider()
    }
}

object TextDefaults {
    /** TextUnit.Unspecified: the platform line height. */
    const val DEFAULT_LINE_HEIGHT: Long = TextUnitChecks.UNSPECIFIED
}

object StyleLerpUtils {
    /** 14.sp */
    @JvmField
    val DEFAULT_FONT_SIZE: Long = TextUnitChecks.sp(14f)

    /** 0.sp */
    @JvmField
    val DEFAULT_LETTER_SPACING: Long = TextUnitChecks.sp(0f)

    /** Color.Transparent */
    const val DEFAULT_BACKGROUND_COLOR: Long = 0L

    /** Compose's lerpDiscrete: the start value below half-way, else the stop value. */
    @JvmStatic
    fun lerpDiscrete(start: Any?, stop: Any?, fraction: Float): Any? = if (fraction < 0.5f) start else stop

    /** Compose's lerpTextUnitInheritable: discrete when either side is unspecified. */
    @JvmStatic
    fun lerpTextUnitInheritable(start: Long, stop: Long, fraction: Float): Long {
        if (TextUnitChecks.isUnspecified(start) || TextUnitChecks.isUnspecified(stop)) {
            return lerpDiscrete(start, stop, fraction) as Long
        }
        val a = Float.fromBits(start.toInt())
        val b = Float.fromBits(stop.toInt())
        return (start and TextUnitChecks.TYPE_MASK) or ((a + (b - a) * fraction).toRawBits().toLong() and 0xffffffffL)
    }
}
