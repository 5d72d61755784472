// Stand-in for CameraX's CameraXExecutors.directExecutor under the merged name.
package app.mapping

import java.util.concurrent.Executor

object AddressEntityMapper {
    @JvmStatic
    fun executor(): Executor = Executor { it.run() }
}
