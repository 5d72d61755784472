/*
 * Checks the first scan result's raw value against the card prefix resource. On a match it hands
 * off to ClubcardScanSuccessCoroutine; an empty list, a null value or a mismatch does nothing.
 */
package cardscan

import androidx.camera.core.ImageAnalysis
import androidx.lifecycle.n0_2
import com.quanomex.valueclubcard.R
import kotlinx.coroutines.CoroutineScope
import scan.ScanResult

class ClubcardPrefixCheckCoroutine(
    val imageAnalysis: ImageAnalysis,
    val fragment: ScanCardFragment,
    val results: List<ScanResult>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!results.isEmpty()) {
            val cardNumber = results.first().source.rawValue()
            if (cardNumber != null) {
                val prefix = fragment.getString(R.string.card_prefix_number)
                // ignoreCase is false, so the match is case-sensitive; only the start of the
                // number is compared.
                if (cardNumber.startsWith(prefix, false)) {
                    n0_2.h(fragment).a(ClubcardScanSuccessCoroutine(imageAnalysis, fragment, results))
                }
            }
        }
    }
}
