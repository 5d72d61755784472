// Stands in for camera2's CameraDeviceCompat (pre-28 implementation, with a handler executor) under
// the R8 name D.k.
package D

import android.hardware.camera2.CameraDevice

class k_2(device: CameraDevice, executor: m_2) : l_2(device, executor)
