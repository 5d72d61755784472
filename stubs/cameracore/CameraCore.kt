// Stand-ins for CameraX core internals (CameraX runtime, its init task, surface request,
// transformation info/listener, session handle, image source) under the names the merged
// dispatchers use. SurfaceRequest hands on to the served androidx.camera.core.SurfaceRequest.
package cameracore

import android.content.Context
import android.view.Surface
import androidx.concurrent.futures.CallbackToFutureAdapter
import cameraimpl.ObservableSource
import java.util.concurrent.Executor

open class CameraImageSource : ObservableSource

class CameraRuntime(@JvmField val executor: Executor)

/** CameraX's initInternal task: completes [completer] once the runtime is set up. */
class InitTask(
    val cameraX: CameraRuntime,
    val context: Context,
    val executor: Executor,
    val kind: Int,
    val completer: CallbackToFutureAdapter.Completer<Any?>,
    val startedAt: Long
) : Runnable {
    override fun run() {
        completer.set(null)
    }
}

interface SessionHandle {
    fun release()
}

class CameraHandle(private val transform: Boolean) {
    fun hasTransform(): Boolean = transform
}

class SurfaceRequest(
    @JvmField val request: androidx.camera.core.SurfaceRequest,
    @JvmField val camera: CameraHandle
) {
    fun provideSurface(
        surface: Surface,
        executor: Executor,
        consumer: androidx.core.util.Consumer<androidx.camera.core.SurfaceRequest.Result>
    ) = request.provideSurface(surface, executor, consumer)
}

class TransformationInfo(@JvmField val hasCameraTransform: Boolean)

interface TransformationListener {
    fun updateCameraState(info: TransformationInfo)
}
