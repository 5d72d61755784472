package enums

/** The kinds of rows of the home carousel list; only promotions are shown there. */
enum class ItemTypes2 {
    PROMOTION
}
