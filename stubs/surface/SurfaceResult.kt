// Stand-ins for CameraX SurfaceRequest's result and its cancellation exception as the merged
// CallbackAdapter names them; both hand on to the served SurfaceRequest.
package surface

import android.view.Surface
import androidx.camera.core.SurfaceRequest

/** SurfaceRequest.Result.of (package-private): the outcome code (0 used, 1 request cancelled, ...) for [surface]. */
fun SurfaceResult(code: Int, surface: Surface): SurfaceRequest.Result =
    SurfaceRequest.Result::class.java.getDeclaredMethod("of", Int::class.javaPrimitiveType, Surface::class.java)
        .also { it.isAccessible = true }.invoke(null, code, surface) as SurfaceRequest.Result

/** SurfaceRequest's package-private RequestCancelledException, matched by class. */
object RequestCancelledException {
    private val type: Class<*> = Class.forName("androidx.camera.core.SurfaceRequest\$RequestCancelledException")

    @JvmStatic
    fun isInstance(t: Throwable): Boolean = type.isInstance(t)
}
