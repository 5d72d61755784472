/*
 * Builds a code entry from one EditText and six digit TextViews inflated into this LinearLayout.
 * Tapping the digit row focuses the EditText and asks for the soft keyboard. The text property,
 * setEnabled and codeTextWatcherAsFlow all go through editText, which is read back from the
 * binding. A FieldTextWatcher is attached to the EditText during init.
 */
package eu.garlatra.customer.views.customviews

import createnewpassword.FieldTextWatcher
import app.ui.binding.CafeSolBannerBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanomex.valueclubcard.R
import app.forms.EditTextValidationLambda
import android.text.Editable
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import views.ViewFinder

class CodeInput(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val binding: CafeSolBannerBinding

    /**
     * Digit boxes in layout order, with index 0 holding code_input_1.
     */
    val digitViews: Array<TextView>

    /**
     * As a getter, every read creates a new cold flow; each collection runs
     * EditTextValidationLambda on editText inside that flow's producer scope.
     */
    val codeTextWatcherAsFlow: Flow<Editable?> get() = callbackFlow { EditTextValidationLambda(editText).run(this) }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_code_entry, this, false)
        addView(view)
        val codeEditText: EditText = findRequired(view, R.id.code_edit_text)
        val digit1: TextView = findRequired(view, R.id.code_input_1)
        val digit2: TextView = findRequired(view, R.id.code_input_2)
        val digit3: TextView = findRequired(view, R.id.code_input_3)
        val digit4: TextView = findRequired(view, R.id.code_input_4)
        val digit5: TextView = findRequired(view, R.id.code_input_5)
        val digit6: TextView = findRequired(view, R.id.code_input_6)
        val codeInputLayout: LinearLayout = findRequired(view, R.id.code_input_layout)
        binding = CafeSolBannerBinding(
            view as ConstraintLayout,
            codeEditText,
            digit1, digit2, digit3, digit4, digit5, digit6,
            codeInputLayout,
        )
        digitViews = arrayOf(digit1, digit2, digit3, digit4, digit5, digit6)
        // A tap on the digit boxes focuses the hidden EditText and opens the keyboard.
        codeInputLayout.setOnClickListener {
            codeEditText.requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(codeEditText, InputMethodManager.SHOW_IMPLICIT)
        }
        // Attached after binding and digitViews are assigned, so the watcher, which is handed this
        // view, sees both already set.
        codeEditText.addTextChangedListener(FieldTextWatcher(this, 7))
    }

    /**
     * Forwards the state so that a disabled CodeInput also stops its EditText from taking input.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.isEnabled = enabled
    }

    var text: String
        get() = editText.text.toString()
        set(value) {
            editText.setText(value)
            // Moves the cursor to the end of the new text; setting "123" leaves it at position 3.
            editText.setSelection(value.length)
        }

    val inputLayout: View get() = binding.payload as View

    /**
     * The cast throws ClassCastException if binding.contentView is not an EditText; text,
     * setEnabled and the flow all depend on it.
     */
    val editText: EditText get() = binding.contentView as EditText

    @Suppress("UNCHECKED_CAST") private fun <T : android.view.View> findRequired(view: android.view.View, @androidx.annotation.IdRes id: Int): T {
        return ViewFinder.findView(view, id) as? T
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
