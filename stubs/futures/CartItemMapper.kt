// Stands in for CameraX's Futures.nonCancellationPropagating under the name the merged
// app.callbacks3.HttpRequest2 uses, and for CameraX's Futures.CallbackListener under
// FutureListener: once the future is done, its result or failure goes to the CameraX callback.
package futures

import androidx.camera.core.impl.utils.futures.Futures
import com.google.common.util.concurrent.ListenableFuture

object CartItemMapper {
    fun <V> wrap(future: ListenableFuture<V>): ListenableFuture<V> = Futures.nonCancellationPropagating(future)
}

class FutureListener(
    val kind: Int,
    val future: ListenableFuture<*>,
    val callback: androidx.camera.core.impl.utils.futures.FutureCallback<Any?>
) : Runnable {
    override fun run() {
        try {
            callback.onSuccess(com.google.common.util.concurrent.Futures.getDone(future))
        } catch (e: java.util.concurrent.ExecutionException) {
            callback.onFailure(e.cause ?: e)
        } catch (e: Throwable) {
            callback.onFailure(e)
        }
    }
}
