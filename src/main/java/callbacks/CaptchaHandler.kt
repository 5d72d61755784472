package callbacks

import androidx.camera.core.ImageAnalysis
import androidx.lifecycle.n0_2
import cardscan.ClubcardPrefixCheckCoroutine
import cardscan.ScanCardFragment
import scan.ScanResult

/**
 * Takes the barcodes read from a camera frame; kind picks the screen: 2 the club card scan, whose
 * prefix check runs in the fragment's lifecycle scope (ClubcardPrefixCheckCoroutine).
 */
class CaptchaHandler(val kind: Int, val target: Any?, val extra: Any?) : (List<ScanResult>) -> Unit {

    override fun invoke(results: List<ScanResult>) {
        when (kind) {
            2 -> {
                val fragment = target as ScanCardFragment
                n0_2.h(fragment).a(ClubcardPrefixCheckCoroutine(extra as ImageAnalysis, fragment, results))
            }
        }
    }
}
