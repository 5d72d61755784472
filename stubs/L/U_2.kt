// Stands in for CameraX's ImageReaderProxy under the R8 name L.U (a height, b width, close, g acquire
// latest, i image format, j clear listener, k surface, l set listener, o max images, p acquire next).
package L

import android.view.Surface
import java.util.concurrent.Executor

interface U_2 : AutoCloseable {
    fun a(): Int
    fun b(): Int
    override fun close()
    fun g(): J.T_2?
    fun i(): Int
    fun j()
    fun k(): Surface
    fun l(listener: T_2, executor: Executor)
    fun o(): Int
    fun p(): J.T_2?
}
