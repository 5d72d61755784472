// Stand-in for CameraX's SurfaceOutputImpl: keeps the completer of its close future.
package surfaces

import completers.FutureCompleter

interface OutputSurfaceHandle {
    var closeCompleter: FutureCompleter?
}
