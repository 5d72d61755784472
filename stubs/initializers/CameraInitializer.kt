// Stand-in for ProcessCameraProvider's "initialize CameraX" step: maps any input to the runtime.
package initializers

import cameracore.CameraRuntime

class CameraInitializer(val cameraX: CameraRuntime, val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = cameraX
}
