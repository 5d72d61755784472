// Stand-ins for CameraX's request-monitor pieces as the merged holder uses them: the request
// listener with its monitor future (DeliveryLayoutTask), the runnable that drops a finished monitor,
// the combined capture callback (CheckoutState) and a list-of-futures state.
package app.callbacks3

import android.hardware.camera2.CameraCaptureSession
import app.monitor.MonitorFuture
import androidx.concurrent.futures.ResolvableFuture

class DeliveryLayoutTask(val kind: Int) {
    val monitorFuture: Any = MonitorFuture(ResolvableFuture.create<Any?>())
}

/** Runs when a monitored request completes; the holder keeps its own monitor list. */
class MonitorRunnable(val holder: Any, val listener: Any, val monitorFuture: Any, val kind: Int) : Runnable {
    override fun run() {
        (holder as? MutableCollection<*>)?.remove(monitorFuture)
    }
}

class CheckoutState(val callbacks: List<Any?>) : CameraCaptureSession.CaptureCallback()
