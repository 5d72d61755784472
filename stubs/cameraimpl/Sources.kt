// Stand-ins for CameraX internals: an observable camera source, its listener, and the session
// surface (CameraX's DeferrableSurface, which the served camera-core provides).
package cameraimpl

interface ObservableSource

interface SourceListener {
    fun deliverResult(byRoute: ObservableSource)
}

typealias SessionSurface = androidx.camera.core.impl.DeferrableSurface
