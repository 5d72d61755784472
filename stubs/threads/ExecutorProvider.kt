// Stand-in for CameraXExecutors (directExecutor) under this name; hands on to Guava's direct executor.
package threads

import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor

object ExecutorProvider {
    @JvmStatic
    fun direct(): Executor = MoreExecutors.directExecutor()
}
