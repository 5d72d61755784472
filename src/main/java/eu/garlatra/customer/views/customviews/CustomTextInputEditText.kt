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
        @JvmName("emptyTextErrorValue") get
        @JvmName("assignEmptyTextError") set

    /** Error shown when the text is present but invalid. */
    var validationTextError: String = ""
        @JvmName("validationTextErrorValue") get
        @JvmName("assignValidationTextError") set

    /** Accepted range of an amount field (0 as maxValue: no range); a leading currency symbol is skipped. */
    @JvmField
    var minValue: Int = 0
    @JvmField
    var maxValue: Int = 0

    /** Currency symbol an amount field starts with. */
    @JvmField
    var currency: String? = ""

    /** The field's title, shown above it. */
    val label: TextView = TextView(context)

    @JvmField
    var textChangeListener: app.dialogs.StringHandler? = null
    @JvmField
    var afterTextChangeListener: app.dialogs.StringCallback? = null

    /** Fixed text the input keeps at its start (e.g. a dialling code). */
    @JvmField
    var prefix: String? = null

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

    /** The field's views: the text input, the character counter under it and the input's layout. */
    class Binding(val firstView: TextInputEditText, val secondView: TextView, val secondaryInput: TextInputLayout) {
        val primaryInput: TextInputEditText get() = firstView
    }

    var binding: Binding? = null

    init {
        orientation = VERTICAL
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        layout.addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(layout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val counter = TextView(context)
        addView(counter, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        binding = Binding(editText, counter, layout)
        // A hint written in the layout (android:hint) shows until a screen sets its own; the
        // layout's android:inputType is the input's (an email field is valid only as an address).
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.inputType)).run {
            getString(0)?.let { layout.hint = it }
            if (hasValue(1)) editText.inputType = getInt(1, 0)
            recycle()
        }
        editText.onFocusChangeListener = EditTextFocusListener(this, minLength)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textChangeListener?.handleString(s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) {
                // Typing clears a shown error unless validation is only done on request.
                if (!needDoValidationManual && !onlyValidation) layout.error = null
                onTextChange?.invoke(s?.toString() ?: "")
                afterTextChangeListener?.onString(s?.toString() ?: "")
            }
        })
    }

    var inputText: String
        @JvmName("inputTextValue") get() = editText.text?.toString() ?: ""
        @JvmName("assignInputText") set(value) {
            editText.setText(value)
        }

    // The same values in the getter/setter form the screens call them by.
    fun getInputText(): String = inputText

    fun setInputText(value: String?) {
        inputText = value ?: ""
    }

    /** Makes the field read-only: its value (e.g. the email the account already has) stays as set. */
    fun lockInput() {
        editText.isEnabled = false
        editText.isFocusable = false
    }

    fun getEmptyTextError(): String = emptyTextError

    fun setEmptyTextError(message: String?) {
        emptyTextError = message ?: ""
    }

    fun getValidationTextError(): String = validationTextError

    fun setValidationTextError(message: String?) {
        validationTextError = message ?: ""
    }

    /** Caps the text at [length] characters; [showCounter] shows the count under the field. */
    fun setMaxLength(length: Int, showCounter: Boolean = false) {
        editText.filters = arrayOf(android.text.InputFilter.LengthFilter(length))
        layout.isCounterEnabled = showCounter
        if (showCounter) layout.counterMaxLength = length
    }

    /** Empties the field and clears its error. */
    fun reset() {
        inputText = ""
        resetErrorState()
    }

    val input: EditText?
        get() = editText

    fun setHint(hint: String) {
        layout.hint = hint
    }

    fun setOnTextChangeListener(listener: (String) -> Unit) {
        onTextChange = listener
    }

    /** Told of the text on every change. */
    fun setTextChangeListener(listener: app.dialogs.StringHandler?) {
        textChangeListener = listener
    }

    /** Told of the text once each edit is applied. */
    fun setAfterTextChangeListener(listener: app.dialogs.StringCallback?) {
        afterTextChangeListener = listener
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
        if (text.isEmpty() || text.length < minLength) return false
        if (editText.inputType and android.text.InputType.TYPE_MASK_VARIATION == android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS &&
            !android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches()) return false
        if (maxValue > 0) {
            val digits = if (!text[0].isDigit()) text.substring(1) else text
            val value = digits.toDoubleOrNull() ?: return false
            return value >= minValue && value <= maxValue
        }
        return true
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
