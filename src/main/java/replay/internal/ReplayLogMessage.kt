/*
 * Supplies log messages lazily through invoke, chosen by kind. Kind 0 returns a new single-thread
 * scheduled executor on each call instead of text. Kinds 1 to 4 return fixed messages, and any
 * other kind gives the invalid-session text. The companion object holds one shared instance per
 * kind.
 */
package replay.internal

import java.util.concurrent.Executors

internal class ReplayLogMessage(private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> Executors.newSingleThreadScheduledExecutor()
            1 -> "Processing an incremental snapshot."
            2 -> "No changes in incremental snapshot. Skipping."
            3 -> "In low memory state, clearing cache and stopping session replay"
            4 -> "No longer in low memory state, resuming session replay"
            else -> "Session is not being recorded due to invalid sessionId. " +
                    "sessionId must be a positive integer, usually Date().time."
        }
    }

    companion object {

        val SCHEDULER = ReplayLogMessage(0)

        val PROCESSING_MESSAGE = ReplayLogMessage(1)

        val NO_CHANGES_MESSAGE = ReplayLogMessage(2)

        val LOW_MEMORY_MESSAGE = ReplayLogMessage(3)

        val RESUME_MESSAGE = ReplayLogMessage(4)

        val INVALID_SESSION_MESSAGE = ReplayLogMessage(5)
    }
}
