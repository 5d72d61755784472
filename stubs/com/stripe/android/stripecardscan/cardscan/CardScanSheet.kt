// Stands in for com.stripe.android.stripecardscan.cardscan.CardScanSheet (Stripe card scan; no
// registry serves com.stripe:stripecardscan): the sheet that scans a payment card with the camera.
// Without the scanner, present() reports the scan as closed, so the user types the number.
package com.stripe.android.stripecardscan.cardscan

import androidx.fragment.app.Fragment

class CardScanSheet private constructor(private val callback: CardScanResultCallback) {

    fun interface CardScanResultCallback {
        fun onCardScanSheetResult(cardScanSheetResult: CardScanSheetResult)
    }

    fun present() {
        callback.onCardScanSheetResult(CardScanSheetResult.Canceled(CancellationReason.Closed))
    }

    companion object {
        @JvmStatic
        fun create(from: Fragment, cardScanSheetResultCallback: CardScanResultCallback): CardScanSheet =
            CardScanSheet(cardScanSheetResultCallback)

        /**
         * The sheet's fragment-result listener: hands the result kept in the bundle under the
         * request key to the callback, or Canceled(Closed) when the bundle holds none.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun a(callback: Function1<*, *>, key: String, bundle: android.os.Bundle) {
            val result = bundle.get(key) as? CardScanSheetResult ?: CardScanSheetResult.Canceled(CancellationReason.Closed)
            (callback as (Any?) -> Any?).invoke(result)
        }
    }
}

/** How a card scan ended. */
sealed interface CardScanSheetResult {
    data class Completed(val scannedCard: ScannedCard) : CardScanSheetResult
    data class Canceled(val reason: CancellationReason) : CardScanSheetResult
    data class Failed(val error: Throwable) : CardScanSheetResult
}

/** The scanned card: its number (PAN). */
data class ScannedCard(val pan: String)

/** Why the scan sheet closed without a card. */
sealed interface CancellationReason {
    object Closed : CancellationReason
    object Back : CancellationReason
    object UserCannotScan : CancellationReason
    object CameraPermissionDenied : CancellationReason
}
