/*
 * Applies the card scanner's result to the owning dialog's card widget: a completed scan fills the
 * card number and moves focus to expiry, while cancel or failure puts focus back on the card
 * number field.
 */
package app.payment.card

import com.stripe.android.stripecardscan.cardscan.CardScanSheet
import com.stripe.android.stripecardscan.cardscan.CardScanSheetResult
import util.ActivityUtils

public class CardScanCallback(private val fragment: AddCardDialog) : CardScanSheet.CardScanResultCallback {

    public override fun onCardScanSheetResult(result: CardScanSheetResult) {
        when (result) {
            is CardScanSheetResult.Completed -> {
                fragment.cardWidget?.cardNumberEditText?.setText(result.scannedCard.pan)
                // Focus skips to expiry because the scan has already filled the number.
                fragment.cardWidget?.expiryDateEditText?.let { ActivityUtils.focusInput(it) }
            }
            is CardScanSheetResult.Canceled -> {
                fragment.cardWidget?.cardNumberEditText?.let { ActivityUtils.focusInput(it) }
            }
            is CardScanSheetResult.Failed -> {
                fragment.cardWidget?.cardNumberEditText?.let { ActivityUtils.focusInput(it) }
            }
        }
    }
}
