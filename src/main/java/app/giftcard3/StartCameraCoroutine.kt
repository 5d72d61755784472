/*
 * Waits for the view finder through ActivityUtils.awaitReady, then sets up the camera. binding
 * must be non-null when this runs.
 */
package app.giftcard3

import androidx.camera.view.PreviewView
import util.ActivityUtils

class StartCameraCoroutine(val fragment: GiftCardFragment) {
    suspend fun run() {

        val previewView = fragment.binding!!.viewFinder as PreviewView
        ActivityUtils.awaitReady(previewView, fragment)
        GiftCardFragment.setUpCamera(fragment)
    }
}
