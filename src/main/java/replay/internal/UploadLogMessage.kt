/*
 * Supplies lazily either an upload log line with the event count, for kind 0, or the list itself.
 */
package replay.internal

import java.util.ArrayList

internal class UploadLogMessage(private val kind: Int, private val events: ArrayList<*>) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> "Uploading ${events.size} rrweb events."
        else -> events
    }
}
