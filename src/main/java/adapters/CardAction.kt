package adapters

/** What a wallet gift-card row asks its screen to do with the card. */
enum class CardAction {
    COPY,
    DELETE,
    EDIT
}
