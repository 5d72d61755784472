// Stands in for Compose's Canvas (androidx.compose.ui.graphics.Canvas) handed to mapping.MapperUtils.render:
// hands on to the platform canvas.
package drawing

class DrawingCanvas(val nativeCanvas: android.graphics.Canvas)
