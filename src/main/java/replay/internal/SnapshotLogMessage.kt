/*
 * Builds log text lazily from one number: kind 0 gives snapshot time, 1 gives latency, and any
 * other kind gives event size.
 */
package replay.internal

internal class SnapshotLogMessage(private val value: Long, private val kind: Int) : () -> String {

    override fun invoke(): String = when (kind) {
        0 -> "snapshot complete (" + value + " ms)"
        1 -> "Processing latency: $value ms"
        else -> "Adding event. size=$value"
    }
}
