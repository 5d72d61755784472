// Stands in for kotlinx.coroutines' IO dispatcher holder under its R8 name Sh.d (c = Dispatchers.IO).
package Sh

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object d_2 {
    @JvmField
    val c: CoroutineDispatcher = Dispatchers.IO
}
