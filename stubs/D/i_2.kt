// Stands in for CameraX's CameraCharacteristicsCompat (camera-camera2 internal) under its R8 name D.i
// (a = get); hands on to CameraCharacteristics.
package D

import android.hardware.camera2.CameraCharacteristics

class i_2(private val characteristics: CameraCharacteristics) {
    fun <T> a(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
}
