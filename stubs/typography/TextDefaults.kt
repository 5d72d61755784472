// Stands in for the text-style default that MyAccountItem reads (under an obfuscated name) and
// leaves unused; hands on to Compose's served default TextStyle.
package typography

import androidx.compose.ui.text.TextStyle

object TextDefaults {
    val current: TextStyle get() = TextStyle.Default
}
