package snapshot

import android.os.HandlerThread
import android.view.PixelCopy
import android.view.Surface

/**
 * PixelCopy listener for TextureView captures.
 * Releases the source [Surface], logs the copy result and stops the handler thread.
 */
class TextureCopyListener(
    private val surface: Surface,
    private val owner: ViewSnapshot,
    private val thread: HandlerThread,
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(result: Int) {
        // Released first, whatever the result, because this Surface was created only for this one
        // copy request.
        surface.release()
        if (result == PixelCopy.SUCCESS) {
            val logger = owner.logger
            val log = logger.delegate
            if (log != null) {
                log.debug("Successfully copied texture view to bitmap")
            }
        } else {
            owner.logger.error("Failed to copy texture view to bitmap: " + result)
        }
        // Quit on both outcomes so the per-request thread stops after its single callback.
        thread.quitSafely()
    }
}
