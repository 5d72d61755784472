// Stands in for Compose's CanvasDrawScope and its DrawParams under their R8 names.
package drawscope

import graphics.ImageCanvas
import text.LayoutDirection

class DrawParams {
    var density: Any? = null
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    var canvas: ImageCanvas? = null
    // Packed size, width in the high 32 bits and height in the low 32, as float bits
    var size: Long = 0L
}

class DrawScope {
    val drawParams = DrawParams()

    fun currentSize(): Long = drawParams.size
}
