// Stands in for Compose's text-style value classes (androidx.compose.ui.text.style.*: TextAlign,
// TextDirection, LineBreak, Hyphens, TextIndent, BaselineShift, TextGeometricTransform, TextDecoration,
// LineHeightStyle, TextMotion and the text foreground styles) under the names the copied lerp and
// default-resolving code of mapping.MapperUtils uses. Colours are Compose's packed Long (16 is
// Unspecified), text units the packed TextUnit Long.
package style

import graphics.BrushStyle

/** The paint of text: a colour, a brush or unspecified. */
interface ForegroundStyle {
    val color: Long
}

class ColorForegroundStyle(override val color: Long) : ForegroundStyle

class BrushForegroundStyle(val brush: BrushStyle, val alpha: Float) : ForegroundStyle {
    override val color: Long
        get() = 16L
}

class UnspecifiedForegroundStyle private constructor() : ForegroundStyle {
    override val color: Long
        get() = 16L

    companion object {
        @JvmField
        val INSTANCE = UnspecifiedForegroundStyle()
    }
}

class TextAlignValue(val value: Int) {
    companion object {
        @JvmStatic
        fun areEqual(a: Int, b: Int): Boolean = a == b
    }
}

class TextDirectionValue(val value: Int) {
    companion object {
        @JvmStatic
        fun areEqual(a: Int, b: Int): Boolean = a == b
    }
}

class LineBreakValue(val value: Int) {
    companion object {
        /** LineBreak.Simple packed (strategy simple, strictness normal, word break none). */
        const val SIMPLE: Int = 0x010101
    }
}

class HyphensValue(val value: Int) {
    companion object {
        @JvmStatic
        fun areEqual(a: Int, b: Int): Boolean = a == b
    }
}

class IndentValue(val firstLine: Long, val restLine: Long) {
    companion object {
        /** TextIndent.None: 0.sp for both lines. */
        @JvmField
        val NONE = IndentValue(0x1_0000_0000L, 0x1_0000_0000L)
    }
}

class BaselineShiftValue(val multiplier: Float)

class GeometricTransform(val scaleX: Float = 1f, val skewX: Float = 0f) {
    companion object {
        @JvmField
        val NONE = GeometricTransform(1f, 0f)
    }
}

class LineDecoration(val mask: Int) {
    companion object {
        @JvmField
        val NONE = LineDecoration(0)
    }
}

class LineHeightValue(val alignment: Float, val trim: Int)

class MotionValue(val linearity: Int, val subpixelTextPositioning: Boolean) {
    companion object {
        @JvmField
        val STATIC = MotionValue(2, false)
    }
}
