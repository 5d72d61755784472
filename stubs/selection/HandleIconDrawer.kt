// Stands in for Compose foundation's selection-handle drawing under its R8 name; draws a round handle.
package selection

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class HandleIconDrawer(val onClick: () -> Unit, val isNavigatedForward: Boolean) {
    fun draw(scope: DrawScope) {
        scope.drawCircle(Color.Black, radius = scope.size.minDimension / 2)
    }
}
