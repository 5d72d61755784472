// Stands in for CameraX's TagBundle under the R8 name L.y0 (b = the empty bundle); hands on to the
// served TagBundle.
package L

import androidx.camera.core.impl.TagBundle

object y0_2 {
    @JvmField
    val b: TagBundle = TagBundle.emptyBundle()
}
