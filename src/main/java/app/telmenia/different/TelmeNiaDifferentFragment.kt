/*
 * Runs a sign-up step where the user fills enough of the birth date, address, landline and last
 * name inputs to enable the submit button. onCreateView inflates the layout, checks that every
 * required child exists and builds the binding from them. onViewCreated then reads the fragment
 * arguments, shows or hides fields, creates the birth-date picker and attaches listeners. Every
 * text change, plus one call at setup, goes to updateSubmitButton, which counts filled inputs
 * against fieldsToValidate. The binding must be set in onCreateView before onViewCreated runs,
 * since every later step reads its views.
 */
package app.telmenia.different

import base.BaseFragment
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.callbacks2.ClickDispatcher
import app.callbacks2.ResultObserver
import app.dialogs.DateOfBirthPickerDialog
import app.listeners.PickerListener
import app.session.BirthdayCallback
import app.session.DateValidator
import app.tasks.ViewHelper
import com.quanomex.valueclubcard.databinding.FragmentValuClubDifferentBinding
import util.ActivityUtils
import views.ViewFinder as ViewLookup
import analytics.AnalyticsManager
import analytics.LogEvent
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.ValidationFields
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import java.util.Calendar

class TelmeNiaDifferentFragment : BaseFragment() {
    private lateinit var binding: FragmentValuClubDifferentBinding
    /**
     * Number of fields the user must fill, read from the "tag_fields_to_validate" argument. It
     * stays null when that key is absent, and updateSubmitButton then treats it as zero, so the
     * button is enabled at once.
     */
    private var fieldsToValidate: Int? = null
    private var datePicker: DateOfBirthPickerDialog? = null
    val viewModel: TelmeNiaViewModel by viewModels()
    var timestamp: Long? = null

    private val birthdayCallback = BirthdayCallback(this, 3)
    /**
     * Read from the "tag_second_attempt" argument; when true, the footer text is replaced with a
     * different prompt.
     */
    private var secondAttempt: Boolean = false
    private var sourceName: String? = null
    private val dateValidator = DateValidator(0)
    private val observer = ResultObserver(this, 19)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        val rootView = inflater.inflate(R.layout.fragment_valu_club_different, container, false)
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.action_value_club_different
        // Lookups run one after another, and missingId is moved on just before each next lookup.
        // The first lookup that returns null therefore leaves missingId pointing at that view.
        val actionButton = ViewLookup.findChild(rootView, R.id.action_value_club_different) as Button?
        if (actionButton != null) {
            missingId = R.id.input_value_club_different_birthday
            val birthdayInput = ViewLookup.findChild(
                rootView,
                R.id.input_value_club_different_birthday
            ) as CustomComponentInputView?
            if (birthdayInput != null) {
                missingId = R.id.input_value_club_different_first_line_address
                val addressInput = ViewLookup.findChild(
                    rootView,
                    R.id.input_value_club_different_first_line_address
                ) as CustomTextInputEditText?
                if (addressInput != null) {
                    missingId = R.id.input_value_club_different_landline_number
                    val landlineInput = ViewLookup.findChild(
                        rootView,
                        R.id.input_value_club_different_landline_number
                    ) as CustomTextInputEditText?
                    if (landlineInput != null) {
                        missingId = R.id.input_value_club_different_last_name
                        val lastNameInput = ViewLookup.findChild(
                            rootView,
                            R.id.input_value_club_different_last_name
                        ) as CustomTextInputEditText?
                        if (lastNameInput != null) {
                            missingId = R.id.label_fragment_value_club_different_count
                            val countLabel = ViewLookup.findChild(
                                rootView,
                                R.id.label_fragment_value_club_different_count
                            ) as TextView?
                            if (countLabel != null) {
                                missingId = R.id.label_value_club_different_dont_remember
                                val dontRememberLabel = ViewLookup.findChild(
                                    rootView,
                                    R.id.label_value_club_different_dont_remember
                                ) as TextView?
                                if (dontRememberLabel != null) {
                                    missingId = R.id.scroll_value_club_different
                                    // The scroll view is only checked for presence; it is not
                                    // passed into the binding.
                                    if (ViewLookup.findChild(rootView, R.id.scroll_value_club_different) as ScrollView? != null) {
                                        missingId = R.id.title_fragment_value_club_different
                                        val titleLabel = ViewLookup.findChild(
                                            rootView,
                                            R.id.title_fragment_value_club_different
                                        ) as TextView?
                                        if (titleLabel != null) {
                                            // The cast assumes the layout's root is a
                                            // RelativeLayout; any other root throws
                                            // ClassCastException here.
                                            val layout = rootView as RelativeLayout
                                            binding = FragmentValuClubDifferentBinding(
                                                layout, actionButton, birthdayInput, addressInput, landlineInput,
                                                lastNameInput, countLabel, dontRememberLabel, titleLabel
                                            )
                                            return layout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // full resource name for the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screenProperties = hashMapOf("Screen" to "verify 2 of 4 fields")
        AnalyticsManager.dispatchEvent(LogEvent("Sign up flow screen views", screenProperties))
        val flow = viewModel.statusData
        val observerOwner = viewLifecycleOwner

        // Observing with viewLifecycleOwner ties the observer to the view, so it is removed when
        // the view is destroyed even if the fragment instance survives.
        flow.observe(observerOwner, observer)

        val args = arguments
        if (args != null) {
            // The containsKey checks matter, because getInt and getBoolean return 0 and false for
            // a missing key. Without them, fieldsToValidate would become 0 instead of staying
            // null.
            if (requireArguments().containsKey("tag_fields_to_validate")) {
                fieldsToValidate = requireArguments().getInt("tag_fields_to_validate")
            }
            if (requireArguments().containsKey("tag_second_attempt")) {
                secondAttempt = requireArguments().getBoolean("tag_second_attempt")
            }
        }
        // This cast throws unless the host activity is QuanomexTelmeNiaRegistrationActivity.
        sourceName = (requireBaseActivity() as QuanomexTelmeNiaRegistrationActivity).sourceName
        // Latest selectable birth date: 18 years before today
        val calendar = Calendar.getInstance()
        // Only the date fields change, so the time of day stays as now. Calendar is lenient by
        // default, so running on 29 February gives 1 March eighteen years back when that year has
        // no 29 February.
        calendar.set(
            calendar.get(Calendar.YEAR) - 18,
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePicker = DateOfBirthPickerDialog(
            requireBaseActivity(),
            calendar.timeInMillis,
            birthdayCallback,
            dateValidator,
            true
        )
        datePicker?.listener = PickerListener(1, this, binding)

        ActivityUtils.configure(requireBaseActivity())
        (binding.secondaryView as TextView).paintFlags = (binding.secondaryView as TextView).paintFlags or 8
        // Without the "tag_fields_for_show" argument, or with a null array, each input keeps the
        // visibility set in its layout. checkboxView's visibility is never changed here.
        if (arguments != null && requireArguments().containsKey("tag_fields_for_show")) {
            val fields = requireArguments().getIntArray("tag_fields_for_show")
            if (fields != null) {
                // Each field is shown only if its ValidationFields ordinal is in the array. For
                // example, an array holding the ADDRESS and DOB ordinals shows the address and
                // birth-date inputs and hides the landline one.
                if (fields.contains(ValidationFields.ADDRESS.ordinal)) {
                    (binding.inputField as CustomTextInputEditText).visibility = View.VISIBLE
                } else {
                    (binding.inputField as CustomTextInputEditText).visibility = View.GONE
                }
                if (fields.contains(ValidationFields.DOB.ordinal)) {
                    (binding.primaryView as CustomComponentInputView).visibility = View.VISIBLE
                } else {
                    (binding.primaryView as CustomComponentInputView).visibility = View.GONE
                }
                if (fields.contains(ValidationFields.LANDLINE.ordinal)) {
                    (binding.contentView as CustomTextInputEditText).visibility = View.VISIBLE
                } else {
                    (binding.contentView as CustomTextInputEditText).visibility = View.GONE
                }
            }
        }
        if (secondAttempt) {
            (binding.footerView as TextView).text = getString(R.string.let_start_different_way)
        }
        fieldsToValidate.also {
            if (it != null) {
                // The title shows one fewer than fieldsToValidate, so a value of 3 displays 2;
                // when no value was passed, it shows 1.
                binding.titleText.text = getString(R.string.provide_details_for_fields, it - 1)
            } else {
                binding.titleText.text = getString(R.string.provide_details_for_fields, 1)
            }
        }
        val listener = ClickDispatcher(14, this, binding)
        (binding.actionButton as Button).setOnClickListener(listener)
        (binding.secondaryView as TextView).setOnClickListener(app.ui.clicks.ClickDispatcher(this, 7))
        (binding.primaryView as CustomComponentInputView).setOnActionClickListener {
            datePicker?.show()
        }
        (binding.checkboxView as CustomTextInputEditText).setOnTextChangeListener(
            TextChangeListener(this, 0)
        )
        (binding.inputField as CustomTextInputEditText).setOnTextChangeListener(
            TextChangeListener(this, 1)
        )
        (binding.contentView as CustomTextInputEditText).setOnTextChangeListener(
            TextChangeListener(this, 2)
        )
        ViewHelper.applyPressEffect((binding.secondaryView as TextView), (binding.actionButton as Button))
        // Called once here so the button starts in the right enabled state before any text-change
        // callback fires.
        updateSubmitButton()
    }

    // Each filled field lowers the number still required; the button enables once none remain
    fun updateSubmitButton() {
        // Works on a local copy, so fieldsToValidate itself is never changed between calls.
        var fieldsCount = fieldsToValidate
        val secondaryText = binding.checkboxView as CustomTextInputEditText
        val primaryText = binding.contentView as CustomTextInputEditText
        val contentText = binding.inputField as CustomTextInputEditText
        val inputField = binding.primaryView as CustomComponentInputView
        // Each of the four inputs holding non-empty text lowers the count by one, whether or not
        // the input is visible. TextUtils.isEmpty also treats null as empty. For example,
        // fieldsToValidate 2 with two inputs filled reaches 0 and enables the button, while one
        // filled input leaves 1 and disables it.
        if (!TextUtils.isEmpty(secondaryText.inputText) && fieldsCount != null) {
            fieldsCount--
        }
        if (!TextUtils.isEmpty(primaryText.inputText) && fieldsCount != null) {
            fieldsCount--
        }
        if (!TextUtils.isEmpty(contentText.inputText) && fieldsCount != null) {
            fieldsCount--
        }
        if (!TextUtils.isEmpty(inputField.getValue()) && fieldsCount != null) {
            fieldsCount--
        }
        (binding.actionButton as Button).isEnabled = (fieldsCount ?: 0) <= 0
    }

    companion object {
        /**
         * Sends a sign-up flow event tagged with this step, using the given action as its status.
         * A null action goes into the map unchanged.
         */
        fun trackVerifyStep(action: String?) {
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    "Sign up (flow)",
                    hashMapOf(
                        "Action" to "verify 2 of 4 fields",
                        "Status" to action
                    )
                )
            )
        }
    }
}
