// Stand-in for CameraX's CameraXExecutors.directExecutor under the merged name.
package app.mappers

import java.util.concurrent.Executor

object AddressEntityMapper {
    @JvmStatic
    fun executor(): Executor = Executor { it.run() }
}
