/*
 * Supplies two shared lazy log messages selected by mode: a fixed base64 error text, or an average
 * snapshot duration.
 */
package snapshot

import kotlin.jvm.internal.Lambda

class SnapshotMessages(arity: Int, private val mode: Int) : Lambda<String>(arity),
    () -> String {

    companion object {
        val errorMessage = SnapshotMessages(0, 0)
        val durationMessage = SnapshotMessages(0, 1)
    }

    override fun invoke(): String {
        // The average is read from DeliveryLayoutTask each time invoke runs, so it reflects the
        // totals at logging time.
        return when (this.mode) {
            0 -> "Error getting base64 for bitmap rendering"
            else -> {
                "===== Average snapshot duration: " + DeliveryLayoutTask.totalSnapshotDuration / DeliveryLayoutTask.snapshotCount + "ms ====="
            }
        }
    }
}
