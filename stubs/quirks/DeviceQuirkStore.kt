// Stands in for CameraX camera2's device quirk list under the name quirks.DeviceQuirkStore; hands on
// to androidx.camera.camera2.internal.compat.quirk.DeviceQuirks.
package quirks

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks

object DeviceQuirkStore {
    @JvmStatic
    val quirks get() = DeviceQuirks.getAll()
}
