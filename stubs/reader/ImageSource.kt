// Stand-in for CameraX's ImageReaderProxy as the merged classes use it: hands out the latest image.
package reader

interface ImageSource {
    fun acquireLatest(): AutoCloseable?
}
