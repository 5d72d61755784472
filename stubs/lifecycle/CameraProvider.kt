// Stand-in for camera-lifecycle's ProcessCameraProvider internals (its lock and init future).
package lifecycle

import com.google.common.util.concurrent.ListenableFuture

class CameraProvider(@JvmField val initFuture: ListenableFuture<Any?>) {
    @JvmField val lock = Any()
}
