/*
 * Builds a preview and an image-analysis configuration, both sized to GiftCardFragment.SCAN_SIZE
 * and given the view finder's display rotation. It then binds both to the fragment's view
 * lifecycle and connects the preview to the view finder's surface. The analyzer is attached in a
 * separate coroutine on the fragment's lifecycle scope. If any step of binding throws, the failure
 * is logged under the scan fragment's tag instead of propagating.
 */
package app.giftcard3

import B.a_2
import J.D_2
import J.q_2
import J.t_2
import L.O_2
import L.S_2
import L.e0_2
import O.b_2
import Qj.A_2
import Y.f_2
import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope

class BindCameraCoroutine(val cameraProviderFuture: b_2<*>, val fragment: GiftCardFragment) {
    suspend fun run() {
        val camera = cameraProviderFuture.get() as f_2
        val display = fragment.binding!!.viewFinder as PreviewView
        // One rotation value feeds both builders, so the preview and the analysis config share
        // orientation.
        val rotation = display.display.rotation
        val size = GiftCardFragment.SCAN_SIZE
        val previewBuilder = t_2(1)
        previewBuilder.a.k(S_2.D, size)
        previewBuilder.d(rotation)
        val previewConfig = previewBuilder.a()
        val analysisBuilder = a_2(1)
        analysisBuilder.b.k(O_2.b, 0)
        analysisBuilder.b.k(S_2.A, rotation)
        analysisBuilder.b.k(S_2.D, size)
        val analysisConfig = O_2(e0_2.b(analysisBuilder.b))
        S_2.p(analysisConfig)
        val imageAnalysis = D_2(analysisConfig)
        val service = fragment.executor
        // With no executor, no analyzer is attached, but the camera is still bound and the preview
        // still shown.
        if (service != null) {
            fragment.lifecycleScope.a {
                AnalysisBindCoroutine(imageAnalysis, service, fragment).run()
            }
        }
        val lensSelector = q_2.c
        try {
            camera.g()
            camera.c(
                fragment.viewLifecycleOwner,
                lensSelector,
                previewConfig,
                imageAnalysis
            )
            // binding is dereferenced again here, inside the try, so if the view has been
            // destroyed by now the resulting exception takes the catch path.
            previewConfig.B((fragment.binding!!.viewFinder as PreviewView).surfaceProvider)
        } catch (t: Exception) {
            // Tag every planted logger before reporting the failure
            for (tree in Tj.a_2.b) {
                (tree.b as ThreadLocal<String>).set("QuanomexGiftCardScanFragment")
            }
            A_2.s()
        }
    }
}
