// Stand-in for a CameraX request listener that keeps the completer of its future.
package capture

import completers.FutureCompleter

interface CaptureRequestTracker {
    var completer: FutureCompleter?
}
