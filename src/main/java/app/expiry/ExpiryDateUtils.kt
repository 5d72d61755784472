package app.expiry

import enums.ExpiryRange
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Expiry helpers for vouchers: days are calendar days from today, so a date before today is
 * negative. A missing date counts as expired.
 */
object ExpiryDateUtils {

    fun daysBetweenToday(date: LocalDate?): Int {
        if (date == null) return -1
        return ChronoUnit.DAYS.between(LocalDate.now(), date).toInt()
    }

    /** Same ranges as UserStorage: 0 today, 1 tomorrow, 2-6 this week, 7-30 this month. */
    fun daysUntilExpiry(date: LocalDate?): ExpiryRange {
        val days = daysBetweenToday(date)
        return when {
            days < 0 -> ExpiryRange.EXPIRED
            days == 0 -> ExpiryRange.TODAY
            days == 1 -> ExpiryRange.TOMORROW
            days in 2..6 -> ExpiryRange.WITHIN_WEEK
            days in 7..30 -> ExpiryRange.WITHIN_MONTH
            else -> ExpiryRange.GREATER_THAN_MONTH
        }
    }
}
