// Stand-in for CameraX's surface-result consumer: completes the completer when the surface is
// released (SurfaceRequest.Result arrives).
package consumers

import androidx.camera.core.SurfaceRequest
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Consumer

class CompleterConsumer(
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val kind: Int
) : Consumer<SurfaceRequest.Result> {
    override fun accept(value: SurfaceRequest.Result) {
        completer.set(null)
    }
}
