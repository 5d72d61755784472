package dates

import enums.ExpiryRange
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** Day counts and expiry ranges of voucher dates, counted from today. */
object DateRangeUtils {

    /** Whole days from today to [date]: tomorrow gives 1, yesterday -1. */
    @JvmStatic
    fun daysUntil(date: LocalDate): Long = ChronoUnit.DAYS.between(LocalDate.now(), date)

    /**
     * How soon [expiry] is: before today EXPIRED, today TODAY, tomorrow TOMORROW, within a week
     * (2 to 6 days) WITHIN_WEEK, within a month (7 to 30 days) WITHIN_MONTH, else
     * GREATER_THAN_MONTH (the same ranges VoucherCardHelper uses).
     */
    @JvmStatic
    fun expiryRange(expiry: LocalDate): ExpiryRange {
        val days = daysUntil(expiry)
        return when {
            days < 0 -> ExpiryRange.EXPIRED
            days == 0L -> ExpiryRange.TODAY
            days == 1L -> ExpiryRange.TOMORROW
            days < 7 -> ExpiryRange.WITHIN_WEEK
            days < 31 -> ExpiryRange.WITHIN_MONTH
            else -> ExpiryRange.GREATER_THAN_MONTH
        }
    }
}
