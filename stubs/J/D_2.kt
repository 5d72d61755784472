// Stands in for CameraX's ImageAnalysis use case under its R8 name J.D.
package J

typealias D_2 = androidx.camera.core.ImageAnalysis
