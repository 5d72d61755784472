// Stands in for the device's camera (its lens and sensor, and CameraX's capture pipeline, which
// can't run on the JVM): it shows the frames of a barcode held in front of the lens to the analyzer
// that the app set on its ImageAnalysis use case, on the analyzer's executor, as CameraX does with
// each frame the sensor delivers. A frame is the barcode's luminance (Y) plane, drawn with ZXing.
package camera

import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import java.nio.ByteBuffer
import java.util.concurrent.Executor

object DeviceCamera {

    /** Shows [analysis]'s analyzer one frame of a CODE_128 barcode holding [text]. */
    @JvmStatic
    fun show(analysis: ImageAnalysis, text: String) {
        val analyzer = field(analysis, "mSubscribedAnalyzer") as ImageAnalysis.Analyzer? ?: return
        val executor = field(analysis, "mSubscribedAnalyzerExecutor") as Executor
        val frame = Frame(text)
        executor.execute { analyzer.analyze(frame) }
    }

    private fun field(analysis: ImageAnalysis, name: String): Any? =
        ImageAnalysis::class.java.getDeclaredField(name).apply { isAccessible = true }.get(analysis)

    /** A grey-scale frame of the barcode, with a white margin around it. */
    class Frame(text: String) : ImageProxy {
        private val matrix = MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 640, 160)
        private val luminance = ByteArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) 0 else 255.toByte()
        }
        private var crop = Rect(0, 0, matrix.width, matrix.height)
        var closed = false

        override fun close() {
            closed = true
        }

        override fun getCropRect(): Rect = crop
        override fun setCropRect(rect: Rect?) {
            crop = rect ?: Rect(0, 0, width, height)
        }

        override fun getFormat(): Int = ImageFormat.YUV_420_888
        override fun getHeight(): Int = matrix.height
        override fun getWidth(): Int = matrix.width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride(): Int = matrix.width
            override fun getPixelStride(): Int = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luminance)
        })

        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp(): Long = System.nanoTime()
            override fun getRotationDegrees(): Int = 0
            override fun getSensorToBufferTransformMatrix(): Matrix = Matrix()
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }

        override fun getImage(): Image? = null
    }
}
