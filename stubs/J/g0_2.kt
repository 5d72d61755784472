// Stands in for CameraX's SettableImageProxy under the R8 name J.g0: the image with its own size and
// image info.
package J

import android.util.Size
import androidx.camera.core.ImageInfo

class g0_2(private val image: T_2, private val size: Size, private val info: ImageInfo) : T_2 {
    override fun a(): Int = size.height
    override fun b(): Int = size.width
    override fun E(): ImageInfo = info
}
