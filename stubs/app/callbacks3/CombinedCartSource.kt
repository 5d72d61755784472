// Stand-in for the helper's result future that completes with the combined results of its source
// (a Guava ForwardingListenableFuture), kept beside the entries it was made from.
package app.callbacks3

import com.google.common.util.concurrent.ForwardingListenableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

class CombinedCartSource<V>(
    private val source: ListenableFuture<V>,
    @JvmField val executor: Executor,
    @JvmField val entries: List<*>
) : ForwardingListenableFuture<V>() {
    override fun delegate(): ListenableFuture<V> = source
}
