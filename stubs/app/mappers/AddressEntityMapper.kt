// Stand-in for CameraX's CameraXExecutors.directExecutor under the merged name: hands on to it.
package app.mappers

import androidx.camera.core.impl.utils.executor.CameraXExecutors
import java.util.concurrent.Executor

object AddressEntityMapper {
    @JvmStatic
    fun executor(): Executor = CameraXExecutors.directExecutor()
}
