// Stands in for CameraX's ImageCapture use case under its R8 name J.O.
package J

typealias O_2 = androidx.camera.core.ImageCapture
