// Stands in for CameraX's UseCaseConfig (androidx.camera.core.impl.UseCaseConfig) under its R8 name
// L.C0: R is its capture-type option.
package L

import androidx.camera.core.impl.Config
import androidx.camera.core.impl.UseCaseConfig

interface C0_2 {
    companion object {
        val R: Config.Option<*> = UseCaseConfig.OPTION_CAPTURE_TYPE
    }
}
