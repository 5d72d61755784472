// Stands in for CameraX's AsyncFunction (androidx.camera.core.impl.utils.futures.AsyncFunction) under
// its R8 name O.a.
package O

import com.google.common.util.concurrent.x_2

interface a_2 {
    fun apply(obj: Any?): x_2
}
