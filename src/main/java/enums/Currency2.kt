package enums

/**
 * Gift card and price currencies; the ordinal is the server's currency code (0 euro, 1 pound).
 */
enum class Currency2(val literal: String) {
    Euro("€"),
    GBP("£")
}
