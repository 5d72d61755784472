package app.giftcard3

import android.widget.Toast
import androidx.camera.view.PreviewView
import f2.b_2
import util.ActivityUtils

class CameraPermissionCoroutine(val fragment: GiftCardFragment) {
    suspend fun run() {

        val size = GiftCardFragment.SCAN_SIZE
        // Any result other than 0 shows the toast and leaves the camera unset.
        if (b_2.checkSelfPermission(
                fragment.requireContext(),
                "android.permission.CAMERA"
            ) != 0
        ) {
            // No permission request is made; camera access has to be granted in device settings.
            Toast.makeText(
                fragment.requireContext(),
                "Please allow access to camera in device settings.",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val previewView = fragment.binding!!.viewFinder as PreviewView
            ActivityUtils.awaitReady(previewView, fragment)
            GiftCardFragment.setUpCamera(fragment)
        }
    }
}
