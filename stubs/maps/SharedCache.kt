// Stands in for the shared holders of Compose's circle-bitmap cache and the Maps SDK's delegates under their R8 names.
package maps

import drawscope.DrawScope
import graphics.DrawResultBitmap
import graphics.ImageCanvas

object SharedCache {
    @JvmField
    var circleBitmap: DrawResultBitmap? = null

    @JvmField
    var circleCanvas: ImageCanvas? = null

    @JvmField
    var cachedHelper: DrawScope? = null

    @JvmField
    var mapsDelegate: Any? = null

    @JvmField
    var initializerDelegate: Any? = null
}
