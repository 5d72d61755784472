// Stand-in for CameraX's ZslControlImpl: holds the ring buffer of recent images.
package capture

interface ZslImageControl {
    val imageBuffer: Any?
}
