package enums

/**
 * Gift card and price currencies; the ordinal is the server's currency code (0 euro, 1 pound).
 */
enum class Currency2(val literal: String, val code: String) {
    Euro("€", "EUR"),
    GBP("£", "GBP");

    /** The symbol shown before amounts. */
    val symbol: String get() = literal

    /** The value the basket requests carry. */
    val apiValue: Int get() = ordinal
}
