/*
 * Holds what throttled main-thread work needs: a handler, a delay, a scheduled flag and the last
 * run time.
 */
package viewtracking

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class DelayedRunner {
    val handler = Handler(Looper.getMainLooper())
    /**
     * 100 ms is 100,000,000 ns.
     */
    val delayNanos = TimeUnit.MILLISECONDS.toNanos(100)

    val scheduled = AtomicBoolean(false)
    var lastRunNanos: Long = 0
}
