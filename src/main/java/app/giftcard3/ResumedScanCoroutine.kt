/*
 * Runs the gift-card scan handling each time the fragment reaches RESUMED and cancels it when the
 * fragment drops below that state. It keeps suspending until the lifecycle is destroyed.
 */
package app.giftcard3

import J.D_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ResumedScanCoroutine(
    val imageAnalysis: D_2,
    val fragment: GiftCardFragment,
    val barcodes: List<*>
) {
    suspend fun run() {

        val lifecycle = fragment.lifecycle
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            GiftCardScanCoroutine(imageAnalysis, fragment, barcodes).run()
        }
    }
}
