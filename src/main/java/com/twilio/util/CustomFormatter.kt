/*
 * Formats logging records as one line: timestamp, thread id, level and message, followed by the
 * Android stack trace of any attached throwable.
 */
package com.twilio.util

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.logging.Formatter
import java.util.logging.LogRecord
import kotlin.jvm.Synchronized

/**
 * Custom formatter formats output string.
 */
internal class CustomFormatter : Formatter() {
    @Synchronized override fun format(record: LogRecord): String {
        val dateFormat = SimpleDateFormat("dd MMM yyyy HH:mm:ss:SSS Z")
        val dateString = dateFormat.format(Date(record.millis)).toString()
        // This is the id of the thread calling format, not one taken from the record.
        val threadId = Thread.currentThread().id
        val message = record.run {
            formatMessage(record)
        }
        val stacktrace = record.run {
            if (thrown == null) {
                ""
            } else {
                ":\n" + Log.getStackTraceString(thrown)
            }
        }

        return String.format(format, dateString, threadId, record.level, message, stacktrace)
    }

    /**
     * Positional arguments 1 to 5 give, for example, "[date][12] INFO: hello" followed by the
     * platform line separator.
     */
    private val format = "[%1\$s][%2\$s] %3\$s: %4\$s%5\$s%n"
}
