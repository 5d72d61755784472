// Stand-in for CameraX's ZslRingBuffer: keeps the most recent images.
package buffers

interface ImageRingBuffer {
    fun enqueue(image: AutoCloseable)
}
