// Stands in for CameraX's TargetConfig options (androidx.camera.core.internal.TargetConfig) under its R8
// name P.j: a0 = OPTION_TARGET_CLASS, W = OPTION_TARGET_NAME.
package P

import androidx.camera.core.impl.Config
import androidx.camera.core.internal.TargetConfig

object j_2 {
    @JvmField
    val a0: Config.Option<*> = TargetConfig.OPTION_TARGET_CLASS

    @JvmField
    val W: Config.Option<*> = TargetConfig.OPTION_TARGET_NAME
}
