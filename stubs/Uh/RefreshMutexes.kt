// Stands in for kotlinx.coroutines' Semaphore/Mutex factory under its R8 name Uh (create(permits)).
// The code uses the result both as a semaphore (acquire/release/availablePermits, the token refresh)
// and as a mutex (lock/unlock, the sticker sync); both hand on to one kotlinx Semaphore.
package Uh

import kotlinx.coroutines.sync.Semaphore

class SyncPermits(permits: Int) {
    private val semaphore = Semaphore(permits)

    val availablePermits: Int get() = semaphore.availablePermits

    suspend fun acquire() = semaphore.acquire()

    fun release() = semaphore.release()

    suspend fun lock() = semaphore.acquire()

    fun unlock() = semaphore.release()
}

object RefreshMutexes {
    @JvmStatic
    fun create(permits: Int): SyncPermits = SyncPermits(permits)
}
