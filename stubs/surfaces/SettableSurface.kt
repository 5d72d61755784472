// Stand-in for CameraX's SettableSurface: keeps the completer of its surface future.
package surfaces

import completers.FutureCompleter

interface SettableSurface {
    var completer: FutureCompleter?
}
