/*
 * A LinearLayout that wraps a Material text field with an action view beside it. A styled
 * inputType attribute selects either a telephone hint or a date-of-birth hint. The constructor
 * requires three child views, stores them in ContentBinding and reads that attribute. Callers then
 * attach the action click handler, read and check the value, and put error messages on the field's
 * layout.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ui.binding.ContentBinding
import com.quanomex.valueclubcard.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.dialogs.FunctionClickListener
import dialogs.StoreDetailsContinuation
import java.util.Date
import app.di2.StyleableAttributes
import views.ViewFinder

class CustomComponentInputView : LinearLayout {
    private val binding: ContentBinding?

    companion object {
        // The attribute default when inputType is unset. Values other than these two constants
        // leave the layout's own hint in place.
        const val TELEPHONE: Int = 1
        const val DATE_OF_BIRTH: Int = 0

        /** Read once by class initialisation (FunctionClickListener), as CustomBottomNavigationView's. */
        @JvmField
        val DEFAULT_VALUE = 0
    }

    constructor(context: Context, attrs: AttributeSet) : super(context,attrs) {
        val currentYear = DateFormat.format("yyyy", Date()).toString().toInt()
        val currentMonth = DateFormat.format("MM", Date()).toString().toInt()
        val currentDay = DateFormat.format("dd", Date()).toString().toInt()
        val view =
            LayoutInflater.from(context).inflate(R.layout.custom_component_input_view, this, false)
        addView(view)
        // UI References.
        var missingId = R.id.action_custom_comp_input_view
        val action_custom_comp_input_view = ViewFinder.findChildViewById(
            view,
            R.id.action_custom_comp_input_view
        )
        // Not cast, so the action can be any View type.
        if (action_custom_comp_input_view != null) {
            missingId = R.id.input_custom_text_input_comp
            val input_custom_text_input_comp = ViewFinder.findChildViewById(
                view,
                R.id.input_custom_text_input_comp
            ) as TextInputEditText?
            if (input_custom_text_input_comp != null) {
                missingId = R.id.text_input_layout_custom_comp
                val text_input_layout_custom_comp = ViewFinder.findChildViewById(
                    view,
                    R.id.text_input_layout_custom_comp
                ) as TextInputLayout?
                if (text_input_layout_custom_comp != null) {
                    this.binding = ContentBinding(
                        view as RelativeLayout,
                        action_custom_comp_input_view,
                        input_custom_text_input_comp,
                        text_input_layout_custom_comp, 4
                    )

                    // Fill in the data
                    val typedArray =
                        context.obtainStyledAttributes(attrs, StyleableAttributes.attrIdsG)
                    try {
                        // Example: with no inputType attribute the value is 1, which picks the
                        // telephone hint; with 0 it picks the date-of-birth hint.
                        val inputType: Int = typedArray.getInt(0, TELEPHONE)
                        if (inputType == TELEPHONE) {
                            binding?.run {
                                this.inputLayout.hint = context.getString(R.string.hint_telephone_country)
                            }
                        } else if (inputType == DATE_OF_BIRTH) {
                            binding?.run {
                                this.inputLayout.hint = context.getString(R.string.hint_date_of_birth_required)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        typedArray.recycle()
                    }
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    /**
     * Counts whitespace-only text as a value, so "  " gives true here while getValue returns "".
     */
    fun hasValue(): Boolean {
        return binding?.inputView?.text.toString().isNotEmpty()
    }

    /** A value is there (the dial code a country was picked for). */
    fun validate(): Boolean = hasValue()

    fun setOnActionClickListener(click: () -> Unit) {
        // Both setters install a listener on the same action view, so the later call replaces the
        // earlier one; they differ only in the 0 or 1 passed to FunctionClickListener.
        binding?.firstView?.setOnClickListener(FunctionClickListener(click, 0))
    }

    fun setOnActionSecondaryClickListener(click: () -> Unit) {
        binding?.firstView?.setOnClickListener(FunctionClickListener(click, 1))
    }

    fun getValue(): String {
        return binding?.inputView?.text.toString().trim()
    }

    /**
     * The error stays shown until set again; nothing in this class clears it.
     */
    fun setErrorMessage(errorMessage: String) {
        binding?.inputLayout?.error = errorMessage
    }

    fun setIsDOBValidInputListener(listener: StoreDetailsContinuation) {}

    /**
     * Null or empty input leaves the field as it is, so this method cannot clear the text.
     */
    fun setValue(value: String?) {
        if (binding != null && value != null && !value.isEmpty()) {
            binding.inputView.setText(value)
        }
    }
}

// The input's views in ContentBinding (variant 4): the action (firstView), the text field and its layout.
private val ContentBinding.inputView get() = secondView as TextInputEditText
private val ContentBinding.inputLayout get() = thirdView as TextInputLayout
