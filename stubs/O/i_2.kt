// Stands in for CameraX's Futures helper (androidx.camera.core.impl.utils.futures.Futures) under its R8
// name O.i: c = immediateFuture; hands on to Guava's Futures.
package O

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.x_2

object i_2 {
    @JvmStatic
    fun c(value: Any?): x_2 = Futures.immediateFuture(value)
}
