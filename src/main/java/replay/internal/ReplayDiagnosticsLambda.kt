/*
 * Supplies several no-argument lambdas from one class, picked by kind. Kinds 0 and 2 build debug
 * message strings from value, kinds 1 and above 2 act on source, and each reads the same captured
 * fields.
 */
package replay.internal

import com.amplitude.android.sessionreplay.SessionReplay
import snapshot.SnapshotStats

/**
 * Message and action lambdas selected by [kind], sharing the captured [source] and [value].
 */
class ReplayDiagnosticsLambda(

    val source: Any,
    val kind: Int,
    val value: Long,
) : () -> Any? {

    /**
     * Builds the kind 0 lambda, which reports that snapshot processing was skipped because its
     * latency exceeded 500.
     */
    constructor(value: Long, norlaVo: SessionReplay) : this(norlaVo, 0, value)

    override fun invoke(): Any? = when (kind) {
        0 -> "Skipping snapshot processing since processing latency (${
            value
        }) > (${5 * 100L})"
        1 -> (source as d1.Y_2).b(value)
        2 -> "===== ${(source as SnapshotStats).label} - ${source.totalTimeMs}ms - ${value}ms - ${source.maxTimeMs}ms - ${source.snapshotCount} snapshots"
        else -> {
            // !! throws NullPointerException when W0 returns null, so s runs only on a non-null
            // node.
            val node = (source as app.core.O_2).a().W0()!!
            node.s(value)
            Unit
        }
    }
}
