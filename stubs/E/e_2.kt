// Stands in for CameraX's base DynamicRangesCompat (camera-camera2 internal) under its R8 name E.e: a is
// the shared default used below API 33 (the kind 7 handler with no profiles).
package E

import app.callback.MultiRouteHandler

object e_2 {
    @JvmField
    val a = MultiRouteHandler(null, 7)
}
