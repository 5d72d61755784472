/*
 * Installs the scan analyzer on the image-analysis use case. A ResultCallback2 tied to the
 * fragment and this use case is wrapped in CartUseCase, and frames are analyzed on the given
 * executor.
 */
package app.giftcard3

import J.D_2
import app.callbacks5.ResultCallback2
import app.holder.CartUseCase
import java.util.concurrent.ExecutorService

class AnalysisBindCoroutine(
    val imageAnalysis: D_2,
    val executor: ExecutorService,
    val fragment: GiftCardFragment
) {
    suspend fun run() {

        val callback = ResultCallback2(3, fragment, imageAnalysis)
        val holder = CartUseCase(callback)
        imageAnalysis.setAnalyzer(executor, holder)
    }
}
