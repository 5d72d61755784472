// Stands in for Compose foundation's selection-handle PopupPositionProvider under its R8 name.
package selection

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import ui.Alignment

class HandlePositionProvider(private val alignment: Alignment, private val offsetProvider: OffsetProvider) : PopupPositionProvider {
    override fun calculatePosition(anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize): IntOffset {
        val packed = offsetProvider.provide()
        // Truncates toward zero (12.7 gives 12), where Compose rounds the offset, and it has no
        // case for an unspecified offset.
        val x = java.lang.Float.intBitsToFloat((packed shr 32).toInt()).toInt()
        val y = java.lang.Float.intBitsToFloat(packed.toInt()).toInt()
        val aligned = alignment.align(IntSize.Zero, popupContentSize, layoutDirection)
        return IntOffset(anchorBounds.left + x - aligned.x, anchorBounds.top + y - aligned.y)
    }
}
