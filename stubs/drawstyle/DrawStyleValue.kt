// Stands in for Compose's DrawStyle and its Fill (androidx.compose.ui.graphics.drawscope).
package drawstyle

open class DrawStyleValue

class FillStyle private constructor() : DrawStyleValue() {
    companion object {
        @JvmField
        val INSTANCE = FillStyle()
    }
}
