// Stand-in for CameraX effects' surface processor node and its GL renderer.
package effects

import render.InputFormat
import java.util.concurrent.atomic.AtomicBoolean

class GlRenderer {
    @JvmField val initialized = AtomicBoolean(false)
    @JvmField var glThread: Thread? = null
    @JvmField var inputFormat: InputFormat? = InputFormat.DEFAULT
    @JvmField var outputConfig: Any? = null
    fun reconfigure(config: Any?) {
        outputConfig = config
    }
}

class ProcessorNode(@JvmField val renderer: GlRenderer)
