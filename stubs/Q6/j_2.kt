// Stands in for CameraX's CallbackToFutureAdapter.getFuture under its R8 name Q6.j.X: a resolver gets
// the served adapter's completer; anything else gives a future that never completes.
package Q6

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.ResolvableFuture

object j_2 {
    @JvmStatic
    fun X(resolver: Any?): Any? =
        if (resolver is CallbackToFutureAdapter.Resolver<*>) CallbackToFutureAdapter.getFuture(resolver)
        else ResolvableFuture.create<Any?>()
}
