// Stand-ins for camera2 internals the merged CallbackDispatcher names in its own package:
// the capture-session starter, the sync capture session, focus control and its focus task.
package app.callbacks3

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import metering.MeteringAction
import java.util.concurrent.Executor

interface SessionStarter {
    fun reset()
    fun start(): ListenableFuture<Any?>
}

open class SyncCaptureSession

class FocusControl(@JvmField val executor: Executor)

class FocusTask(
    val control: FocusControl,
    val completer: CallbackToFutureAdapter.Completer<Any?>,
    val action: MeteringAction,
    val kind: Int
) : Runnable {
    override fun run() {
        completer.set(null)
    }
}
