// Stands in for Compose's Canvas over an ImageBitmap; hands on to android.graphics.Canvas.
package graphics

import android.graphics.Canvas

class ImageCanvas(val canvas: Canvas) {
    fun save() {
        canvas.save()
    }

    fun restore() {
        canvas.restore()
    }
}
