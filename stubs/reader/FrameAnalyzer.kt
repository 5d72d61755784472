// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener.
package reader

interface FrameAnalyzer {
    fun analyze(imageProxy: ImageSource)
}
