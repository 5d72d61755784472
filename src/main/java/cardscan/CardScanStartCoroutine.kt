/*
 * Waits for the preview view in the given binding to be laid out, then starts the fragment's
 * camera. The permission check is left to the caller.
 */
package cardscan

import androidx.camera.view.PreviewView
import app.ui.binding.ScreenBinding2
import kotlinx.coroutines.CoroutineScope
import util.ActivityUtils

class CardScanStartCoroutine(
    val binding: ScreenBinding2,
    val fragment: ScanCardFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val previewView = binding.extraContent as PreviewView
        ActivityUtils.awaitLayout(previewView, fragment)
        fragment.startCamera()
    }
}
