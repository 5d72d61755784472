// Stand-in for Guava-style future helpers (Futures.immediateFuture, Futures.allAsList/successfulAsList,
// Futures.withTimeout) under the names the app's decompiled code uses.
package app.cart

import com.google.common.util.concurrent.ForwardingListenableFuture
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

typealias CartItem = ListenableFuture<Any?>

object CartItemMapper {
    /** A future already holding [value]. */
    @JvmStatic
    fun map(value: Any?): CartItem = Futures.immediateFuture(value)
}

/** All [futures] as one list; with [allMustSucceed] one failure fails all, else failures give null. */
class ListFutureState(futures: List<CartItem>, allMustSucceed: Boolean, @Suppress("UNUSED_PARAMETER") executor: Executor) :
    ForwardingListenableFuture<List<Any?>>() {
    private val inner: ListenableFuture<List<Any?>> =
        if (allMustSucceed) Futures.allAsList(futures) else Futures.successfulAsList(futures)
    override fun delegate(): ListenableFuture<List<Any?>> = inner
}

/** [source] failed with a TimeoutException when it is not done within [timeoutMs]. */
class TimeoutFuture<V>(source: ListenableFuture<V>, timeoutMs: Long, scheduler: ScheduledExecutorService) :
    ForwardingListenableFuture<V>() {
    private val inner: ListenableFuture<V> = Futures.withTimeout(source, timeoutMs, TimeUnit.MILLISECONDS, scheduler)
    override fun delegate(): ListenableFuture<V> = inner
}
