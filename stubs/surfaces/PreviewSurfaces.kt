// Stand-ins for CameraX's ImmediateSurface and DynamicRange.SDR (served by camera-core) under the
// names the merged app.callbacks3.HttpRequest2 uses.
package surfaces

import androidx.camera.core.DynamicRange

typealias SurfaceWrapper = androidx.camera.core.impl.ImmediateSurface

object PreviewDefaults {
    val standard: DynamicRange = DynamicRange.SDR
}
