/*
 * Updates a counter label under a custom input field after each edit, showing either the
 * characters left or a limit-reached message.
 */
package app.dialogs

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class CharacterCountWatcher(
    val maxLength: Int,
    val editText: CustomTextInputEditText,
    val hideCounter: Boolean
) : TextWatcher {

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        // No pre-processing needed
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // No live update logic needed here
    }

    override fun afterTextChanged(editable: Editable?) {
        // A null editable counts as zero characters.
        val currentLength = editable?.length ?: 0
        val remainingChars = maxLength - currentLength

        val binding = editText.binding
        // Without a binding there is no counter view, and nothing is updated.
        if (binding != null) {
            val counterView = binding.secondView as TextView
            // At or above the limit the message is formatted with maxLength and shown even when
            // hideCounter is set. Below it, hideCounter blanks the label. Otherwise the label
            // shows the remaining count, for example 8 when maxLength is 50 and 42 characters are
            // typed.
            val counterText = if (currentLength >= maxLength) {
                val message = editText.getContext().getString(R.string.label_character_limit_reached)
                CustomTextInputEditText.formatWithLocale(maxLength, message)
            } else if (hideCounter) {
                ""
            } else {
                val template = editText.getContext().getString(R.string.label_x_characters)
                CustomTextInputEditText.formatWithLocale(remainingChars, template)
            }
            counterView.setText(counterText)
        }
    }
}
