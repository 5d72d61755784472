// Stands in for CameraX's CameraXExecutors under the name the merged app.callbacks3.HttpRequest2
// uses: hands on to its direct executor.
package executors

import androidx.camera.core.impl.utils.executor.CameraXExecutors
import java.util.concurrent.Executor

object AddressEntityMapper {
    fun executor(): Executor = CameraXExecutors.directExecutor()
}
