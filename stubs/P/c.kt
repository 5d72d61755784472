// Stands in for CameraX's CameraCaptureResultImageInfo under the R8 name P.c: the image info of a
// capture result (its tag bundle and timestamp).
package P

import androidx.camera.core.ImageInfo
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData

class c(private val result: X.i_2) : ImageInfo {
    override fun getTagBundle(): TagBundle = result.b as? TagBundle ?: TagBundle.emptyBundle()
    override fun getTimestamp(): Long = result.c
    override fun getRotationDegrees(): Int = 0
    override fun populateExifData(exifBuilder: ExifData.Builder) {}
}
