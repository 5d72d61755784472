/*
 * Converts date strings, Calendar, Date and LocalDate values to and from display text, and turns
 * numeric amounts into strings with a currency symbol or fixed decimals. Day counting goes through
 * daysBetween, which both daysUntil functions call with today (hour set to 0) and a parsed target
 * date. Dates are parsed and formatted with Locale.US patterns. Some formatters are shared
 * properties and others are built on each call. Amounts are formatted with default-locale symbols,
 * and then every comma is replaced with a dot, so a comma decimal separator shows as a dot.
 */
package app.forms

import enums.Currency2
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor

object DateUtils2{
    fun daysUntilMdyDate(mdyDate: String?): Int{
        // Only the hour is cleared; daysBetween reads just the YEAR and DAY_OF_YEAR fields, so the
        // other time fields do not change the count.
        val today = Calendar.getInstance()
        today[Calendar.HOUR_OF_DAY] = 0

        val future = Calendar.getInstance()
        if (mdyDate != null) {
            try {
                // A null parse result keeps the current time. A null input or a caught
                // ParseException also leaves future on today, so the result is 0.
                future.time = mdySlashFormat.parse(mdyDate) ?: future.time
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        // The count is an unsigned difference, so a date that has already passed also gives a
        // positive number.
        return daysBetween(today, future)
    }

    /**
     * Works like daysUntilMdyDate, but the target is read with a date-and-time pattern; only its
     * calendar day affects the result.
     */
    fun daysUntilIsoDate(isoDate: String?): Int{
        val today = Calendar.getInstance()
        today[Calendar.HOUR_OF_DAY] = 0

        val future = Calendar.getInstance()
        if (isoDate != null) {
            try {
                future.time = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.US)
                    .parse(isoDate) ?: future.time
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        return daysBetween(today, future)
    }

    /**
     * Returns the unsigned number of calendar days between the two dates, counted from YEAR and
     * DAY_OF_YEAR only, so time of day is ignored. Both arguments must be non-null, or the !!
     * throws.
     */
    fun daysBetween(date1: Calendar?, date2: Calendar?): Int {
        var date1 = date1
        var date2 = date2
        // The clones are needed because the loop below calls add on date1; without them, the
        // caller's Calendar would be moved back a year at a time.
        date1 = date1!!.clone() as Calendar
        date2 = date2!!.clone() as Calendar

        val d1DayOfYear = date1[Calendar.DAY_OF_YEAR]
        val d2DayOfYear = date2[Calendar.DAY_OF_YEAR]

        var daysBetween = 0

        val d1Year = date1[Calendar.YEAR]
        val d2Year = date2[Calendar.YEAR]
        if (d1Year != d2Year) {
            // swap dates so that date1 is the one in the later year
            if (date2[Calendar.YEAR] > date1[Calendar.YEAR]) {
                val swap: Calendar = date1
                date1 = date2
                date2 = swap

            }

            // This is read before the loop because add can shift the day-of-year when a leap year
            // is involved.
            val day1DayOfYear = date1[Calendar.DAY_OF_YEAR]
            while (date1[Calendar.YEAR] > date2[Calendar.YEAR]) {
                date1.add(Calendar.YEAR, -1)
                daysBetween += date1.getActualMaximum(Calendar.DAY_OF_YEAR)
            }

            // The loop has added the length of each earlier year the later date stepped into.
            // Taking off the earlier date's position and adding the later date's saved position
            // gives the exact gap. Example: the later date is day 10 and the earlier date is day
            // 360 of a 365-day year; 365 - 360 + 10 = 15.
            daysBetween -= date2[Calendar.DAY_OF_YEAR]
            daysBetween += day1DayOfYear

        } else {
            // When both dates are in the same year, the result is the plain day-of-year gap, made
            // non-negative.
            daysBetween = abs(d1DayOfYear - d2DayOfYear)
        }

        return daysBetween
    }

    fun formatDmySlash(calendar: Calendar): String{
        return dmySlashFormat.format(calendar.time)
    }

    /**
     * Parses with isoDateTimeFormat and shows only the day and short month. Any exception,
     * including from an unparsable string, returns an empty string.
     */
    fun formatValidUntil(expirationDate: String): String{
        return try {
            "Valid until ${dayMonthFormat.format(isoDateTimeFormat.parse(expirationDate))}"
        } catch (e: Exception) {
            ""
        }

    }

    /**
     * These instances are shared by daysUntilMdyDate, formatDmySlash, formatValidUntil and
     * formatLocalDate; the other functions build a new SimpleDateFormat on each call.
     */
    val dmySlashFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)

    // Pattern like "02 Feb 2025"
    val dMmmYyyyFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)

    val mdySlashFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
    val isoDateTimeFormat = SimpleDateFormat("yyy-MM-dd'T'HH:mm:ss", Locale.US)
    val dayMonthFormat = SimpleDateFormat("dd MMM", Locale.US)

    /**
     * Rewrites a date-time string as day/month with a two-digit year. A null input or a
     * ParseException returns null.
     */
    fun formatIsoToShortDate(isoDateTime: String?): String? {
        if (isoDateTime == null) return null
        val isoParser = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.US)
        val date = try {
            isoParser.parse(isoDateTime)!!
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }

        val formatter = SimpleDateFormat("dd/MM/yy", Locale.US)
        return formatter.format(date)
    }

    fun formatDmySpaced(calendar: Calendar): String{
        val fmt = SimpleDateFormat("dd / MM / yyyy", Locale.US)
        return fmt.format(calendar.time)
    }

    fun formatMdySlash(calendar: Calendar): String{
        val fmt = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        return fmt.format(calendar.time)
    }

    fun formatPriceWithPattern(price: Double?, pricePattern: String?): String{
        // The pattern text goes before the amount, because %s is appended to it and the whole is
        // used as the format string. Commas anywhere in the result, including in the pattern,
        // become dots.
        return String.format(Locale.US, pricePattern + "%s", formatTwoDecimals(price))
            .replace(",", ".")
    }

    fun formatPriceStringWithPattern(price: String?, pricePattern: String?): String{
        // String-input version of formatPriceWithPattern, formatted through
        // formatTwoDecimalString.
        return String.format(Locale.US, pricePattern + "%s", formatTwoDecimalString(price))
            .replace(",", ".")
    }

    fun formatEuroAmount(amount: Double): String{
        // toInt truncates toward zero, so 9.99 shows as 9, with no decimals.
        return String.format(Locale.US, Currency2.Euro.literal + "%s", amount.toInt().toString())
    }

    fun formatCurrencyAmount(amount: Double, currency: Int? = null): String{
        // Only code 1 selects the pound sign; null and every other value fall back to the euro
        // literal.
        val currencyLiteral = when(currency){
            1 -> "£"
            else -> Currency2.Euro.literal
        }
        // Fractional amounts get exactly two decimals (12.5 becomes 12.50). Whole amounts drop
        // their decimals through the 0.## pattern (12.0 becomes 12).
        val amountLiteral = if (amount != floor(amount)) {
            String.format(Locale.US, "%.2f", amount).replace(",", ".")
        } else {
            DecimalFormat("0.##", DecimalFormatSymbols(Locale.getDefault())).format(amount)
                .replace(",", ".")
        }
        return String.format(Locale.US, currencyLiteral + "%s", amountLiteral)
    }

    fun formatTwoDecimals(amount: Double?): String{
        return try {
            // Always gives two decimals with default-locale symbols, e.g. 3.5 becomes 3.50, with a
            // comma separator turned into a dot. Any formatting exception gives an empty string.
            DecimalFormat("0.00", DecimalFormatSymbols(Locale.getDefault())).format(amount).replace(",", ".")
        } catch (e: Exception) {
            ""
        }
    }


    fun formatTwoDecimalString(amount: String?): String? {
        if (amount == null) return null
        return try {
            DecimalFormat("0.00", DecimalFormatSymbols(Locale.getDefault())).format(amount.toDouble())
                .replace(",", ".")
        } catch (e: Exception) {
            null
        }
    }

    fun formatLocalDate(localDate: LocalDate): String {
        // The LocalDate is turned into midnight in the system zone so that Date.from has an
        // instant to work with; formatting in the default zone gives back the same calendar day.
        return dMmmYyyyFormat.format(Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant()))
    }
    /** Extension form for list rows: 12.5.formatCurrencyAmount(null) gives "€12.50". */
    @JvmName("formatCurrencyAmountOf")
    fun Double.formatCurrencyAmount(currencyIndex: Int?): String = formatCurrencyAmount(this, currencyIndex)

    /** Extension form of formatOptionalDecimal. */
    @JvmName("formatOptionalDecimalOf")
    fun Double?.formatOptionalDecimal(): String = formatOptionalDecimal(this)

    /**
     * Uses the same decimal rule as formatCurrencyAmount but adds no symbol, and a null amount
     * gives an empty string. This String.format uses the default locale, which is why commas are
     * replaced.
     */
    fun formatOptionalDecimal(amount: Double?): String {
        if (amount == null) return ""
        return if (amount != floor(amount)) {
            String.format("%.2f", amount).replace(",", ".")
        } else {
            DecimalFormat("0.##", DecimalFormatSymbols(Locale.getDefault())).format(amount)
                .replace(",", ".")
        }
    }

    /**
     * Returns a date-format pattern: d for the day followed by a quoted literal suffix. The 11..13
     * check comes first, so 11, 12 and 13 get th, while 21, 22 and 23 get st, nd and rd.
     */
    fun ordinalDaySuffix(date: LocalDate): String {
        return when {
            date.dayOfMonth in 11..13 -> "d'th'"
            date.dayOfMonth % 10 == 1 -> "d'st'"
            date.dayOfMonth % 10 == 2 -> "d'nd'"
            date.dayOfMonth % 10 == 3 -> "d'rd'"
            else -> "d'th'"
        }
    }

    fun monthNumberFromName(month: String): Int? {
        // Matches three-letter English month abbreviations in any letter case; full names such as
        // january, and any other text, return null.
        return when (month.lowercase(Locale.US)) {
            "jan" -> 1
            "feb" -> 2
            "mar" -> 3
            "apr" -> 4
            "may" -> 5
            "jun" -> 6
            "jul" -> 7
            "aug" -> 8
            "sep" -> 9
            "oct" -> 10
            "nov" -> 11
            "dec" -> 12
            else -> null
        }
    }

}
