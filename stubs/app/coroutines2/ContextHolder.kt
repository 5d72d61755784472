// Stands in for kotlinx.coroutines' main-dispatcher holder (Dispatchers.Main), which the request
// jobs read under these names to deliver their results on the main thread.
package app.coroutines2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object ContextHolder {
    @JvmStatic
    val context: CoroutineDispatcher get() = Dispatchers.Main

    @JvmStatic
    val instance: CoroutineDispatcher get() = Dispatchers.Main

    @JvmStatic
    val dispatcher: CoroutineDispatcher get() = Dispatchers.Main

    @JvmStatic
    val a: CoroutineDispatcher get() = Dispatchers.Main
}
