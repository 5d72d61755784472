/*
 * Finishes a successful card scan: stops frame analysis, logs the success, stops the camera and
 * passes the first result's raw value to the registration activity.
 */
package cardscan

import androidx.camera.core.ImageAnalysis
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import kotlinx.coroutines.CoroutineScope
import scan.ScanResult

class ClubcardScanSuccessCoroutine(
    val imageAnalysis: ImageAnalysis,
    val fragment: ScanCardFragment,
    val results: List<ScanResult>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clearing the analyzer first stops later frames from reporting the same card again.
        imageAnalysis.clearAnalyzer()
        val str = results.first().source.rawValue()
        ScanCardFragment.logEvent("scan clubcard", "success")
        fragment.stopCamera()
        // The callback activity must be a QuanomexTelmeNiaRegistrationActivity, otherwise this
        // cast throws.
        val activity = fragment.requireCallbackActivity()
        (activity as QuanomexTelmeNiaRegistrationActivity).onCardNumberScanned(str)
    }
}
