// Stand-in for a future callback holder (CameraX's ProcessCameraProvider FutureCallback and Play
// review's handler holder): kind 19 completes the completer in [first]; [extra] holds its extra
// value (a Handler for the review flow).
package common

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.FutureCallback

class CallbackHolder(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val extra: Any?,
    @JvmField val flag: Boolean
) : FutureCallback<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        (first as? CallbackToFutureAdapter.Completer<Any?>)?.set(null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(t: Throwable) {
        (first as? CallbackToFutureAdapter.Completer<Any?>)?.setException(t)
    }
}
