package app.payment.card

import com.stripe.android.stripecardscan.cardscan.CardScanSheet
import com.stripe.android.stripecardscan.cardscan.CardScanSheetResult
import util.ActivityUtils

public class CardScanCallback(private val fragment: AddCardDialog) : CardScanSheet.CardScanResultCallback {

    public override fun onCardScanSheetResult(result: CardScanSheetResult) {
        when (result) {
            is CardScanSheetResult.Completed -> {
                // Only the card number comes from the scan, so focus moves on to expiry.
                fragment.cardWidget?.cardNumberEditText?.setText(result.scannedCard.pan)
                ActivityUtils.focusField(fragment.cardWidget?.expiryDateEditText)
            }
            is CardScanSheetResult.Canceled -> {
                // Cancel and failure both return focus to the number field for manual entry.
                ActivityUtils.focusField(fragment.cardWidget?.cardNumberEditText)
            }
            is CardScanSheetResult.Failed -> {
                ActivityUtils.focusField(fragment.cardWidget?.cardNumberEditText)
            }
        }
    }
}
