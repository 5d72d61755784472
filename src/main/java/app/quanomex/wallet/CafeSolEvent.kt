package app.quanomex.wallet

/** Outcomes of a Cafe Sol sticker tap that the wallet sheet reacts to. */
sealed class CafeSolEvent {
    /** A stamp was awarded for a scanned sticker (v7/stamp/Award). */
    object StampCollectionSuccess : CafeSolEvent()

    /** A free drink was redeemed with a scanned sticker (v7/stamp/Redeem). */
    object StampRedemptionSuccess : CafeSolEvent()
}
