package app.datetime

import app.callbacks3.SortComparator
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

object DateTimeUtils {
    val threadPool = SortComparator(4)

    // Format: "yyyy-MM-dd'T'HH:mm:ss"
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * Parses a date-time string into an [LocalDateTime] object.
     *
     * @param dateTimeString The date-time string to parse.
     * @return An [LocalDateTime] object if the parsing is successful, `null` otherwise.
     */
    fun parseDateTime(dateTimeString: String?): LocalDateTime? {
        // Null, empty and whitespace-only input return null without reaching the parser.
        if (dateTimeString.isNullOrBlank()) return null
        return try {
            // Input must match the pattern exactly, so fractional seconds or a zone offset make
            // parsing fail.
            LocalDateTime.parse(dateTimeString, formatter)
        } catch (_: DateTimeParseException) {
            // Malformed input yields null instead of throwing.
            null
        }
    }
}
