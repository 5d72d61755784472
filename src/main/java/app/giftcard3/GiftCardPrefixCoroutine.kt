/*
 * Filters scan results by prefix. Only when the first result's value starts with the
 * gift_card_prefix_number string does it launch the coroutine that handles the scan while the
 * fragment is resumed.
 */
package app.giftcard3

import Da.a_2
import J.D_2
import androidx.lifecycle.lifecycleScope
import com.quanomex.valueclubcard.R
import kotlinx.coroutines.launch

class GiftCardPrefixCoroutine(
    val imageAnalysis: D_2,
    val fragment: GiftCardFragment,
    val barcodes: List<*>
) {
    suspend fun run() {

        if (barcodes.isNotEmpty()) {
            val giftCardPrefix = (barcodes.first() as a_2).a.d()
            // A null value or any other prefix drops the scan. Entries after the first are never
            // checked.
            if (giftCardPrefix != null && giftCardPrefix.startsWith(fragment.getString(R.string.gift_card_prefix_number))) {
                val size = GiftCardFragment.SCAN_SIZE
                fragment.lifecycleScope.launch {
                    ResumedScanCoroutine(imageAnalysis, fragment, barcodes).run()
                }
            }
        }
    }
}
