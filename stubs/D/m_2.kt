// Stands in for CameraX's handler-backed executor (CameraXExecutors.newHandlerExecutor) under the R8
// name D.m; posts to the handler.
package D

import android.os.Handler
import java.util.concurrent.Executor

class m_2(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
