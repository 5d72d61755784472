// Stands in for Compose's DrawScope.drawRect/drawCircle under their R8 names; hands on to android.graphics.Canvas.
package drawscope

import android.graphics.Paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Unlike Compose's DrawScope, alpha, style and flags are ignored, so every shape is drawn filled.
 */
object DrawScopes {
    private fun x(packed: Long) = java.lang.Float.intBitsToFloat((packed shr 32).toInt())
    private fun y(packed: Long) = java.lang.Float.intBitsToFloat(packed.toInt())

    private fun paint(color: Long) = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = Color(color.toULong()).toArgb() }

    @JvmStatic
    fun drawRect(scope: DrawScope, color: Long, topLeft: Long, size: Long, alpha: Float, style: Any?, flags: Int) {
        val canvas = scope.drawParams.canvas?.canvas ?: return
        canvas.drawRect(x(topLeft), y(topLeft), x(topLeft) + x(size), y(topLeft) + y(size), paint(color))
    }

    @JvmStatic
    fun drawCircle(scope: DrawScope, color: Long, radius: Float, center: Long, style: Any?, flags: Int) {
        val canvas = scope.drawParams.canvas?.canvas ?: return
        canvas.drawCircle(x(center), y(center), radius, paint(color))
    }
}
