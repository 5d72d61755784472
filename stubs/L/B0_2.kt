// Stands in for CameraX's UseCaseConfig.Builder (androidx.camera.core.impl) under its R8 name L.B0:
// b = getMutableConfig, c = getUseCaseConfig.
package L

interface B0_2 {
    fun b(): Y_2
    fun c(): C0_2
}
