// Stand-ins for CameraX effects' GL renderer internals: the input format and its thread/flag checks.
package render

import java.util.concurrent.atomic.AtomicBoolean

enum class InputFormat { DEFAULT, YUV }

object RenderChecks {
    @JvmStatic
    fun checkFlag(flag: AtomicBoolean, expected: Boolean) {
        check(flag.get() == expected) { "Renderer state is not " + expected }
    }

    @JvmStatic
    fun checkThread(thread: Thread?) {
        check(thread === Thread.currentThread()) { "Not on the GL thread" }
    }
}
