// Stands in for CameraX's ImageProxy under the R8 name J.T (b = width, a = height, E = image info).
package J

import androidx.camera.core.ImageInfo

interface T_2 {
    fun a(): Int
    fun b(): Int
    fun E(): ImageInfo
}
