package cards

/** A screen showing one card with an action button. */
interface CardScreen {
    val isButtonHidden: Boolean
    val isButtonDisabled: Boolean
    val cardType: CardType
}
