// Stands in for CameraX's OptionsBundle factory (androidx.camera.core.impl.OptionsBundle.from) under its
// R8 name L.e0 (b = from).
package L

import androidx.camera.core.impl.Config
import androidx.camera.core.impl.OptionsBundle

object e0_2 {
    @JvmStatic
    fun b(config: Config): OptionsBundle = OptionsBundle.from(config)
}
