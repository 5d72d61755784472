// Stand-in for kotlinx.coroutines' Dispatchers holder, which the code reads under this name.
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherHolder {
    @JvmStatic
    val defaultDispatcher: CoroutineDispatcher
        get() = Dispatchers.Default

    /** Where the request jobs run (kotlinx.coroutines' Dispatchers.IO). */
    @JvmStatic
    val io: CoroutineDispatcher
        get() = Dispatchers.IO

    /** Where the request jobs deliver their results (they set LiveData values): the main thread. */
    @JvmStatic
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.Main
}
