package snapshot

import android.os.HandlerThread
import android.view.PixelCopy

/**
 * PixelCopy listener for SurfaceView captures.
 * Logs the copy result and stops the handler thread.
 */
class SurfaceCopyListener(
    private val owner: ViewSnapshot,
    private val thread: HandlerThread,
) : PixelCopy.OnPixelCopyFinishedListener {

    /**
     * Runs on the looper of the handler thread passed to PixelCopy.request.
     */
    override fun onPixelCopyFinished(result: Int) {
        if (result == PixelCopy.SUCCESS) {
            val logger = owner.logger
            val log = logger.delegate
            if (log != null) {
                log.debug("Successfully copied surface view to bitmap")
            }
        } else {
            owner.logger.errorLazy(CopyFailureMessage(result, 0))
        }
        // Quit on both outcomes so the per-request thread stops after its single callback.
        thread.quitSafely()
    }
}
