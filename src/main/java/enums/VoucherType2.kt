package enums

/**
 * Kinds of voucher; callers switch on the ordinal (0 reward, 1 return, 2 plain voucher).
 */
enum class VoucherType2 {
    RewardVoucher,
    ReturnVoucher,
    Voucher
}
