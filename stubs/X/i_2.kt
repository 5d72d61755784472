// Stands in for CameraX's CameraCaptureResult.EmptyCameraCaptureResult under the R8 name X.i (a
// source result, b tag bundle, c timestamp).
package X

class i_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Long)
