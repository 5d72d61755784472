package giftcard.listeners

/** Told by the amount picker whenever the chosen amount or quantity changes. */
interface AmountChangeListener {
    fun updateGiftCardVisibility()
}
