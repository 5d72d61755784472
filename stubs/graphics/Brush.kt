// Stands in for Compose's Brush and ShaderBrush (androidx.compose.ui.graphics) and the text Shadow,
// under the names mapping.MapperUtils uses (colours and offsets packed as Compose packs them).
package graphics

abstract class Brush

abstract class BrushStyle : Brush()

class ShadowValue(val color: Long = 0xFF000000L shl 32, val offset: Long = 0L, val blurRadius: Float = 0f) {
    companion object {
        @JvmField
        val NONE = ShadowValue()
    }
}
