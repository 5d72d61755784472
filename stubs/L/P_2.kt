// Stands in for CameraX's ImageCaptureConfig (androidx.camera.core.impl.ImageCaptureConfig) under its
// R8 name L.P; hands on to the served class.
package L

import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.OptionsBundle

class P_2(bundle: OptionsBundle) : C0_2 {
    val config = ImageCaptureConfig(bundle)
}
