// Stand-ins for CameraX's future helpers (androidx.camera.core.impl.utils.futures: AsyncFunction,
// ImmediateFuture.ImmediateFailedFuture, Futures, FutureChain, Futures.CallbackListener) under the
// names the merged dispatchers use; each hands on to Guava's futures.
package futures

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/** Guava's AsyncFunction (apply(input) returns a future). */
typealias AsyncFunction<I, O> = com.google.common.util.concurrent.AsyncFunction<I, O>

/** A future that has already failed with [error]. */
class FailedFuture(error: Throwable, kind: Int) :
    ListenableFuture<Any?> by Futures.immediateFailedFuture<Any?>(error)

object FutureUtils {
    @JvmStatic
    fun <T> immediateFuture(value: T): ListenableFuture<T> = Futures.immediateFuture(value)

    @JvmStatic
    fun <I, O> transform(
        input: ListenableFuture<I>,
        function: com.google.common.base.Function<in I, out O>,
        executor: Executor
    ): ListenableFuture<O> = Futures.transform(input, function, executor)
}

/** CameraX's FutureChain: a future that can be chained on. */
class FutureChain<T> private constructor(delegate: ListenableFuture<T>) : ListenableFuture<T> by delegate {
    companion object {
        @JvmStatic
        fun <T> from(future: ListenableFuture<T>): FutureChain<T> = FutureChain(future)
    }
}

/** Futures.CallbackListener: once [future] is done, its result or failure goes to [callback]. */
class ListenerRunnable(val kind: Int, val future: ListenableFuture<*>, val callback: FutureCallback<Any?>) : Runnable {
    override fun run() {
        try {
            callback.onSuccess(Futures.getDone(future))
        } catch (e: java.util.concurrent.ExecutionException) {
            callback.onFailure(e.cause ?: e)
        } catch (e: Throwable) {
            callback.onFailure(e)
        }
    }
}
