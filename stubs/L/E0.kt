// Stands in for CameraX's UseCaseConfigFactory.CaptureType under its R8 name L.E0 (the entry the
// callers use).
package L

import androidx.camera.core.impl.UseCaseConfigFactory

object E0 {
    @JvmField
    val IMAGE_CAPTURE = UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE
}
