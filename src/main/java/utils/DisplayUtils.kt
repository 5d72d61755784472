package utils

import android.content.Context

/** True on tablets: the smallest screen width is 600 dp or more. */
fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

/**
 * A card number for lists: all but its last four characters hidden, e.g. "6300123412345678" gives
 * "**** 5678". A null or short number is shown as it is.
 */
fun maskNumber(number: String?): String {
    if (number == null || number.length <= 4) return number.orEmpty()
    return "**** " + number.takeLast(4)
}
