/*
 * Starts the scanner only when camera permission is granted. Without permission, a short toast
 * asks the user to allow access in device settings and nothing else happens. With permission, the
 * coroutine suspends until the preview view has been laid out and then calls
 * GiftCardFragment.setUpCamera.
 */
package app.giftcard3

import android.widget.Toast
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class CameraPermissionCoroutine(val fragment: GiftCardFragment) {
    suspend fun run() {

        val size = GiftCardFragment.SCAN_SIZE
        // A result of 0 is PackageManager.PERMISSION_GRANTED, and any other value takes the toast
        // path.
        if (ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                "android.permission.CAMERA"
            ) != 0
        ) {
            Toast.makeText(
                fragment.requireContext(),
                "Please allow access to camera in device settings.",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val previewView = fragment.binding!!.viewFinder as PreviewView
            // Waits until the preview has been laid out, so the camera binds to a sized surface.
            suspendCancellableCoroutine<Unit> { continuation ->
                previewView.doOnLayout { continuation.resume(Unit) }
            }
            GiftCardFragment.setUpCamera(fragment)
        }
    }
}
