// Stand-in for CameraX's image collector: counts received images under its lock and handles them.
package imaging

import reader.ImageSource

interface ImageCollector {
    val lock: Any
    var receivedCount: Int
    fun handleImage(imageProxy: ImageSource)
}
