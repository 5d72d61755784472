// Stands in for the barcode scanner's rotation callback body (zxing-android-embedded's
// CameraPreview.rotationChanged, private), which TaskRunnable (kind 1) runs on the preview.
package app.barcode

import com.journeyapps.barcodescanner.CameraPreview
import reflection.callPrivate

object BarcodeViewHelper {
    /** Reopens the camera when the display rotation differs from the one it was opened with. */
    fun refresh(view: CameraPreview) {
        view.callPrivate("rotationChanged")
    }
}
