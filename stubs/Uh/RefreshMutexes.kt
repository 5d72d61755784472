// Stands in for kotlinx.coroutines' Semaphore factory under its R8 name Uh (create(permits)).
package Uh

import kotlinx.coroutines.sync.Semaphore

object RefreshMutexes {
    @JvmStatic
    fun create(permits: Int): Semaphore = Semaphore(permits)
}
