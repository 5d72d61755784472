// Stand-ins for CameraX's Futures helpers as the merged holder uses them: an already-completed empty
// future, the list-of-futures state and the transform/wrap pair (the input future is passed on).
package app.futures

import androidx.concurrent.futures.ResolvableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

object EmptyFutures {
    @JvmField
    val EMPTY: ListenableFuture<*> = ResolvableFuture.create<Any?>().also { it.set(null) }
}

class ListFutureState(val futures: List<Any?>, val allMustSucceed: Boolean, val executor: Executor)

object CartItemMapper {
    @JvmStatic
    fun transform(input: Any?, function: Any?, executor: Executor): Any? = input

    @JvmStatic
    fun wrap(future: Any?): ListenableFuture<*>? = future as? ListenableFuture<*>
}
