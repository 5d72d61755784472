/*
 * Without camera permission it only shows a toast. With permission it waits for the preview view's
 * layout and then calls startCamera.
 */
package cardscan

import android.widget.Toast
import androidx.camera.view.PreviewView
import kotlinx.coroutines.CoroutineScope
import app.forms.AppUtils

class CameraPermissionCoroutine(val fragment: ScanCardFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!fragment.hasCameraPermission()) {
            Toast.makeText(fragment.requireContext(), "Please allow access to camera in device settings.", Toast.LENGTH_SHORT).show()
        } else {
            val previewView = fragment.binding!!.extraContent as PreviewView
            // startCamera runs only after this wait returns.
            AppUtils.awaitLayout(previewView, fragment)
            fragment.startCamera()
        }
    }
}
