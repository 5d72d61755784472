/*
 * Installs the frame analyzer on the camera executor, so frames are processed off the main thread.
 * A CaptchaHandler for this fragment and use case is wrapped in a ProductUseCase, which becomes
 * the analyzer.
 */
package cardscan

import app.holder.ProductUseCase
import androidx.camera.core.ImageAnalysis
import callbacks.CaptchaHandler
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope

class ImageAnalysisBindCoroutine(
    val imageAnalysis: ImageAnalysis,
    val cameraExecutor: ExecutorService,
    val fragment: ScanCardFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resultHandler = CaptchaHandler(2, fragment, imageAnalysis)
        val analyzer = ProductUseCase(resultHandler)
        imageAnalysis.setAnalyzer(cameraExecutor, analyzer)
    }
}
