// Stands in for CameraX's MutableOptionsBundle (androidx.camera.core.impl) under its R8 name L.Z and
// the Config interface as L.Y: c = create, l = retrieveOption (throws IllegalArgumentException when
// unset), k = insertOption; hands on to the served MutableOptionsBundle.
package L

import androidx.camera.core.impl.Config
import androidx.camera.core.impl.MutableOptionsBundle

typealias Y_2 = Config

class Z_2 private constructor(val bundle: MutableOptionsBundle) : Config by bundle {
    fun l(option: Config.Option<*>): Any? = bundle.retrieveOption(option)

    @Suppress("UNCHECKED_CAST")
    fun k(option: Config.Option<*>, value: Any?) = bundle.insertOption(option as Config.Option<Any?>, value)

    companion object {
        @JvmStatic
        fun c(): Z_2 = Z_2(MutableOptionsBundle.create())
    }
}
