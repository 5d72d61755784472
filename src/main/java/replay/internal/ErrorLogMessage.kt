/*
 * Builds an error log text only when invoked, choosing the wording by kind 0 to 7, with any other
 * kind falling back to the data-write text. Kinds 5, 7 and the fallback show only the throwable's
 * message; the rest embed its full toString.
 */
package replay.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ErrorLogMessage(val error: Throwable, val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> "Error registering activity lifecycle callbacks: $error"
        1 -> "Error clearing block: $error"
        2 -> "Error processing snapshot: $error"
        3 -> "Error serializing diagnostics: $error"
        4 -> "Error uploading events to server: $error"
        5 -> "Error creating snapshot. ${error.message}"
        6 -> "Connection Error: $error"
        7 -> "Error writing to file: ${error.message}"
        else -> "Error writing data to file: ${error.message}"
    }
}
