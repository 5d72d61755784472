package cards

/** The kinds of card a card screen shows. */
enum class CardType {
    VALUE_CLUB_CARD,
    GIFT_CARD
}
