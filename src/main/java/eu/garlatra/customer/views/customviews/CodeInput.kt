package eu.garlatra.customer.views.customviews

import createnewpassword.FieldTextWatcher
import flows.FlowBuilder
import flows.CodeTextFlow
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
import app.ui.clicks.ClickDispatcher
import views.ViewFinder

class CodeInput(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val binding: CafeSolBannerBinding

    val codeDigitViews: Array<TextView>

    /**
     * A new flow is built on every read. Callers that read it twice get two separate flows over
     * the same EditText.
     */
    val codeTextWatcherAsFlow: CodeTextFlow get() = FlowBuilder.build(EditTextValidationLambda(binding.contentView, null))

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_code_entry, this, false)
        // The view is added before the lookups. The binding must be assigned in init, before any
        // property that reads it is used.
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
        // Order matches the layout ids code_input_1 to code_input_6, so index 0 is the first
        // digit.
        codeDigitViews = arrayOf(digit1, digit2, digit3, digit4, digit5, digit6)
        codeInputLayout.setOnClickListener(ClickDispatcher(this, 25))
        codeEditText.addTextChangedListener(FieldTextWatcher(this, 7))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The inner EditText is disabled along with the container, so typing also stops.
        binding.contentView.isEnabled = enabled
    }

    var text: String
        get() = binding.contentView.text.toString()
        set(value) {
            binding.contentView.setText(value)
            // Moves the cursor to the end of the new text rather than leaving it at the start.
            binding.contentView.setSelection(value.length)
        }

    val inputLayout: View get() = binding.payload

    val editText: EditText get() = binding.contentView

    @Suppress("UNCHECKED_CAST") private fun <T : android.view.View> findRequired(view: android.view.View, @androidx.annotation.IdRes id: Int): T {
        return ViewFinder.findView(view, id) as? T
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
