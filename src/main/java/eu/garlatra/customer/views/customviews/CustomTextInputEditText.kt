package eu.garlatra.customer.views.customviews

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.dialogs.EditTextFocusListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

/**
 * A labelled text field with its own validation: empty text, a minimum length and a
 * validation error that the screens can show on demand.
 */
class CustomTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val layout = TextInputLayout(context)
    private val editText = TextInputEditText(layout.context)
    private var onTextChange: ((String) -> Unit)? = null

    /** Error shown when the text is empty. */
    var emptyTextError: String = ""

    /** Error shown when the text is present but invalid. */
    var validationTextError: String = ""

    /** Shortest accepted text; 0 accepts any non-empty text. */
    @JvmField
    var minLength: Int = 0

    /** When set, losing focus does not validate (see EditTextFocusListener). */
    @JvmField
    var optionFlag: Boolean = false

    /** When set, the field only validates when validate() or showValidationError() is called. */
    private var needDoValidationManual = false
    @JvmField
    var onlyValidation = false

    /** The field's views: the text input and the character counter under it. */
    class Binding(val firstView: TextInputEditText, val secondView: TextView)

    var binding: Binding? = null

    init {
        orientation = VERTICAL
        layout.addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(layout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val counter = TextView(context)
        addView(counter, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        binding = Binding(editText, counter)
        editText.onFocusChangeListener = EditTextFocusListener(this, minLength)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Typing clears a shown error unless validation is only done on request.
                if (!needDoValidationManual && !onlyValidation) layout.error = null
                onTextChange?.invoke(s?.toString() ?: "")
            }
        })
    }

    var inputText: String
        get() = editText.text?.toString() ?: ""
        set(value) {
            editText.setText(value)
        }

    val input: EditText?
        get() = editText

    fun setHint(hint: String) {
        layout.hint = hint
    }

    fun setOnTextChangeListener(listener: (String) -> Unit) {
        onTextChange = listener
    }

    fun setNeedDoValidationManual(manual: Boolean) {
        needDoValidationManual = manual
    }

    fun setOnlyValidation(only: Boolean) {
        onlyValidation = only
        if (only) validate()
    }

    fun isValid(): Boolean {
        val text = inputText.trim()
        return text.isNotEmpty() && text.length >= minLength
    }

    /** Shows the matching error (or clears it) and tells whether the text is valid. */
    fun validate(): Boolean {
        val valid = isValid()
        layout.error = when {
            valid -> null
            inputText.trim().isEmpty() && emptyTextError.isNotEmpty() -> emptyTextError
            validationTextError.isNotEmpty() -> validationTextError
            else -> emptyTextError.ifEmpty { null }
        }
        return valid
    }

    fun showValidationError() {
        layout.error = validationTextError.ifEmpty { emptyTextError }.ifEmpty { null }
    }

    fun showError(message: String?) {
        layout.error = message
    }

    fun resetErrorState() {
        layout.error = null
    }

    companion object {
        @JvmStatic
        fun showValidationError(view: CustomTextInputEditText) = view.showValidationError()

        @JvmField
        var defaultFlag: Int = 0

        @JvmStatic
        fun showError(view: CustomTextInputEditText) = view.showValidationError()

        @JvmStatic
        fun formatWithLocale(count: Int, template: String): String =
            String.format(Locale.getDefault(), template, count)
    }
}
