// Stands in for camera2's CameraDeviceCompat (API 28 implementation) under the R8 name D.l.
package D

import android.hardware.camera2.CameraDevice

open class l_2(@JvmField val device: CameraDevice, @JvmField val extra: Any?)
