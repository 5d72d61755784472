// Stands in for CameraX's CameraCaptureResult.EmptyCameraCaptureResult under the R8 name X.i (a
// source result, b tag bundle, c timestamp). A merged Compose lambda also uses the name for its
// velocity tracker (a = last time, reset to 0).
package X

class i_2(@JvmField var a: Any?, @JvmField val b: Any?, @JvmField val c: Long)
