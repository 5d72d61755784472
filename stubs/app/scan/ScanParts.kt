// Stands in for zxing-android-embedded's CaptureManager result handling (not served here) as the
// merged app.tasks2.TaskRunnable (kind 8) runs it: the capture session (whether to save the barcode
// image, its activity, finishing the scan), and the decoded result with its preview frame (the
// YUV image, its format and rotation).
package app.scan

import android.app.Activity
import com.google.zxing.Result

class ScanSession(@JvmField val activity: Activity?, @JvmField val saveBarcodeImage: Boolean) {
    fun finishScan() {
        activity?.finish()
    }
}

class PlanarImage(@JvmField val data: ByteArray, @JvmField val width: Int, @JvmField val height: Int)

class PreviewFrame(@JvmField val image: PlanarImage, @JvmField val imageFormat: Int, @JvmField val rotation: Int)

class ScanCallbackData(@JvmField val result: Result, @JvmField val frame: PreviewFrame)
