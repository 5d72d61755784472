// Stand-in for a CameraX image listener.
package imaging

interface ImageCallback {
    fun onImage(image: ImageEvent)
}
