/*
 * Describes a voucher that is both a home item and a wallet item. It keeps its dates as strings
 * and parses them into LocalDate on every read.
 */
package eu.garlatra.customer.domain.models

import items.HomeItem
import items.WalletItem
import java.time.LocalDate
import java.time.LocalDateTime

class Voucher(
    var voucherNumber: String,
    var voucherType: Int,
    var promoBanner: String?,
    var promoText: String?,
    var eligibleDate: String,
    var expiryDate: String,
    var redeemedDate: String?,
    var voucherValue: Double = 0.0,
    var voucherSpend: Double = 0.0,
    var recordType: String?
) : HomeItem, WalletItem {

    /**
     * Parses eligibleDate as ISO local date-time text and drops the time. Text without a time part
     * makes parse throw DateTimeParseException.
     */
    val localDateEligible: LocalDate
        get() = LocalDateTime.parse(eligibleDate).toLocalDate()

    val localDateExpire: LocalDate
        get() = LocalDateTime.parse(expiryDate).toLocalDate()

    private val localDateRedeemed: LocalDate?
        get() = redeemedDate?.let { LocalDateTime.parse(it).toLocalDate() }

    val dateForVoucherHistory: LocalDate
        get() {
            val date = if (redeemedDate != null) redeemedDate else expiryDate
            return LocalDateTime.parse(date).toLocalDate()
        }

    /**
     * Gives the same date as dateForVoucherHistory: the redeemed date when present, otherwise the
     * expiry date.
     */
    val historyDate: LocalDate
        get() = localDateRedeemed ?: localDateExpire

    /**
     * Type 2 here and wallet type 4 below are fixed for every voucher.
     */
    override val homeItemType: Int get() = 2

    override val walletItemType: Int get() = 4

}
