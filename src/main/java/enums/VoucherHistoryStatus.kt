package enums

/** The states a voucher of the history can be in; the history filter lists them by these names. */
enum class VoucherHistoryStatus {
    Pending,
    Redeemed,
    Expired
}
