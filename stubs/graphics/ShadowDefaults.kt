// Stands in for Compose's DefaultShadowColor under its R8 name (packed Color value).
package graphics

import androidx.compose.ui.graphics.Color

object ShadowDefaults {
    @JvmField
    val COLOR: Long = Color.Black.value.toLong()
}
