// Stand-in for Guava's FluentFuture.from under the name the app's decompiled code uses.
package app.glide

import com.google.common.util.concurrent.FluentFuture
import com.google.common.util.concurrent.ListenableFuture

object AppGlideModule {
    @JvmStatic
    fun <V> wrap(future: ListenableFuture<V>): FluentFuture<V> = FluentFuture.from(future)
}
