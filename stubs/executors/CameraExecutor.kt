// Stands in for CameraX's camera executor (androidx.camera internal); no members are read.
package executors

class CameraExecutor
