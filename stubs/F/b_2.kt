// Stands in for CameraX camera2's device quirk list (androidx.camera.camera2.internal.compat.quirk
// .DeviceQuirks) under its R8 name F.b (a = the shared instance, f = get); hands on to DeviceQuirks.
package F

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import androidx.camera.core.impl.Quirk

class b_2 {
    fun <T : Quirk> f(quirkClass: Class<T>): T? = DeviceQuirks.get(quirkClass)

    companion object {
        @JvmField
        val a = b_2()
    }
}
