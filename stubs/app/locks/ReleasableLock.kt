// Stands in for the lock the merged app.tasks2.TaskRunnable (kind 2) releases after running a
// task: a permit of a served Semaphore.
package app.locks

import java.util.concurrent.Semaphore

class ReleasableLock(private val semaphore: Semaphore) {
    fun release() = semaphore.release()
}
