// Stands in for kotlinx.coroutines' Dispatchers under its R8 name Lh.X (a = Default).
package Lh

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object X_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default
}
