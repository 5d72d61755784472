package enums

/**
 * How far away a voucher's expiry date is, counted in calendar days from today.
 */
enum class ExpiryRange {
    EXPIRED,
    TODAY,
    TOMORROW,
    WITHIN_WEEK,
    WITHIN_MONTH,
    GREATER_THAN_MONTH,
}
