/*
 * Text watcher that forwards every raw edit to the field's change listener, then regroups the
 * typed characters with spaces and writes the result back with the cursor at the end.
 */
package app.dialogs

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.ContentBinding
import com.google.android.material.textfield.TextInputEditText
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class CardNumberFormatter(
    val editText: CustomTextInputEditText,
    val holder: ContentBinding
) : TextWatcher {

    /**
     * Stays true while afterTextChanged runs, so a nested call made by setText below returns at
     * once instead of looping.
     */
    var formatting: Boolean = false

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val listener = editText.textChangeListener
        listener?.handleString(s.toString())
    }

    override fun afterTextChanged(s: Editable) {
        if (formatting) return

        formatting = true

        // Only spaces are stripped; any other character is kept and counted. For example, 17
        // digits 12345678901234567 become 1234567 8901 2345 67.
        val digitsOnly = s.toString().replace(" ", "")
        val builder = StringBuilder()

        // Insert a space after the 7th, 11th and 15th characters, never at the end
        for (index in digitsOnly.indices) {
            builder.append(digitsOnly[index])
            if ((index == 6 || index == 10 || index == 14) && index != digitsOnly.lastIndex) {
                builder.append(" ")
            }
        }

        val formatted = builder.toString()

        // Text is rewritten only when grouping changed it, which avoids needless cursor jumps.
        if (formatted != s.toString()) {
            val view = holder.firstView
            (view as TextInputEditText).setText(formatted)
            (view as TextInputEditText).setSelection(formatted.length)
        }

        // The listener receives the spaced form, whether or not the field was rewritten.
        val listener = editText.afterTextChangeListener
        listener?.onString(formatted)

        formatting = false
    }
}
