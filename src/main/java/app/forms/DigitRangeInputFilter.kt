/*
 * Rejects any edit that would leave the number in the field outside a range, and the two bounds
 * may be given in either order.
 */
package app.forms

import android.text.InputFilter
import android.text.Spanned

class DigitRangeInputFilter(
    private val minValue: Int,
    private val maxValue: Int
) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Construct the new string that would result from inserting the typed text
        val old = dest?.subSequence(0, dstart)?.toString() ?: ""
        val newChar = source?.subSequence(start, end)?.toString() ?: ""
        val rest = dest?.subSequence(dend, dest.length)?.toString() ?: ""
        val newVal = old + newChar + rest

        // parsing + checking
        val numberOnly = newVal.dropWhile { !it.isDigit() }
        // Text with no digits left, such as an emptied field, is accepted. Leading non-digits are
        // dropped first, so -5 is checked as 5.
        if (numberOnly.isEmpty()) return null
        var result: CharSequence? = ""
        try {
            val input = numberOnly.toInt()
            if (maxValue > minValue) {
                // Returning null keeps the edit, and returning an empty string discards it. With
                // bounds 1 and 31, typing 5 after 3 gives 35, which is discarded.
                result = if (minValue <= input && maxValue >= input) null else ""
            } else {
                result = if (maxValue <= input && minValue >= input) null else ""
            }
        } catch (e: NumberFormatException) {
            // A number too large for Int, or digits followed by other characters, leave result
            // empty, so the edit is rejected.
            e.printStackTrace()
        }
        return result
    }
}
