// Stands in for ML Kit's barcode scanner (BarcodeScanning.getClient().process(image)), which is
// not part of this build: it decodes the barcode in a camera frame's luminance (Y) plane with
// ZXing and answers with a completed Task, as ML Kit's scanner does once it has read the frame.
package scan

import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

object BarcodeScanner {

    /** The barcodes found in [image]: none, or the one ZXing reads. */
    @JvmStatic
    fun process(image: ImageProxy): Task<List<ScanResult>> {
        val plane = image.planes[0]
        val buffer = plane.buffer
        val data = ByteArray(buffer.remaining())
        buffer.get(data)
        val source = PlanarYUVLuminanceSource(data, plane.rowStride, image.height, 0, 0, image.width, image.height, false)
        val text = try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: NotFoundException) {
            null
        }
        return Tasks.forResult(listOfNotNull(text).map { ScanResult(it) })
    }
}
