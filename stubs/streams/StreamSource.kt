// Stand-in for a CameraX stream source (an observable of stream state).
package streams

import cameraimpl.ObservableSource

open class StreamSource : ObservableSource
