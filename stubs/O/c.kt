// Stands in for CameraX's FutureCallback (androidx.camera.core.impl.utils.futures.FutureCallback) under
// its R8 name O.c.
package O

interface c {
    fun onSuccess(result: Any?)
    fun onFailure(e: Throwable)
}
