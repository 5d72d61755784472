// Stands in for CameraX's ImageProxy under its R8 name J.S (served).
package J

typealias S_2 = androidx.camera.core.ImageProxy
