// Stands in for Compose's font attributes (androidx.compose.ui.text.font: FontWeight, FontStyle,
// FontSynthesis, FontFamily) under the names mapping.MapperUtils uses.
package font

class FontWeightValue(val weight: Int) {
    companion object {
        @JvmField
        val NORMAL = FontWeightValue(400)
    }
}

class FontStyleValue(val value: Int)

class TextDecorationSpec(val value: Int)

class FontFamilyValue {
    companion object {
        @JvmField
        val DEFAULT = FontFamilyValue()
    }
}
