/*
 * Binds the back camera for card scanning, using a preview and an image-analysis use case that
 * share the preview view's display rotation and the fragment's target resolution. It waits on the
 * provider future, stores the provider on the fragment and hands the analyzer setup to
 * ImageAnalysisBindCoroutine. It then rebinds the camera and sets isCameraBound, which
 * CardScanLifecycleCallbacks checks before restarting the camera.
 */
package cardscan

import Qj.A_2
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.n0_2
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class CameraBindCoroutine(
    val fragment: ScanCardFragment,
    val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // get() blocks the coroutine until the provider is ready.
        val cameraProvider = cameraProviderFuture.get()
        fragment.cameraProvider = cameraProvider
        val rotation = (fragment.binding!!.extraContent as PreviewView).display.rotation
        val previewBuilder = Preview.Builder()
        previewBuilder.setTargetResolution(ScanCardFragment.TARGET_RESOLUTION)
        previewBuilder.setTargetRotation(rotation)
        val preview = previewBuilder.build()
        val analysisBuilder = ImageAnalysis.Builder()
        // While the analyzer is busy, stale frames are dropped, so analysis always works on the
        // newest one.
        analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        analysisBuilder.setTargetRotation(rotation)
        analysisBuilder.setTargetResolution(ScanCardFragment.TARGET_RESOLUTION)
        val analysisUseCase = analysisBuilder.build()
        val executorService = fragment.cameraExecutor
        // Without an executor the use case is still bound, but no analyzer is ever set on it.
        if (executorService != null) {
            n0_2.h(fragment).a(ImageAnalysisBindCoroutine(analysisUseCase, executorService, fragment))
        }
        val selector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Unbinding first releases use cases from any earlier start, so binding them again
            // does not conflict.
            fragment.cameraProvider?.unbindAll()
            fragment.cameraProvider?.bindToLifecycle(fragment.viewLifecycleOwner, selector, preview, analysisUseCase)
            preview.setSurfaceProvider((fragment.binding!!.extraContent as PreviewView).surfaceProvider)
            fragment.isCameraBound = true
        } catch (e: Exception) {
            // If binding throws, isCameraBound is not set to true here.
            Timber.tag("CardScanFragment")
            A_2.s()
        }
    }
}
