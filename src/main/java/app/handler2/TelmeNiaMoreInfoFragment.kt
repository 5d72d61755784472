/*
 * Shows a registration screen that asks the user to confirm either a mobile phone number or an
 * email, depending on the LoginType argument. onCreateView inflates the layout and gathers its
 * views into a ScreenBinding, throwing if any required view is missing. onViewCreated then links
 * the country picker to the phone fields, requests available countries, copies arguments into
 * fields, sets the labels and starts observing three view-model results. User actions go through
 * click and text-change listeners that receive this fragment and the binding. onViewCreated and
 * updateScreenLabels both need onCreateView to have set the binding first.
 */
package app.handler2

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import analytics.AnalyticsManager
import analytics.LogEvent
import app.ui.binding.ScreenBinding
import androidx.lifecycle.ViewModelLazy
import com.quanomex.valueclubcard.R
import com.hbb20.CountryCodePicker
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class TelmeNiaMoreInfoFragment : HiltBaseFragment() {
    // The view model is resolved lazily from this fragment's store, factory and creation extras
    private val viewModelDelegate = run {
        // The owner producer returns this fragment, so the store, factory and extras below all
        // come from the fragment itself.
        val ownerProducer = { this }
        // With LazyThreadSafetyMode.NONE there is no locking. The owner is computed once, on first
        // use by any of the three lambdas.
        val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        // ViewModelLazy creates or fetches the RegistrationViewModel only on the first value
        // access and then caches it. The factory and extras fall back to this fragment's default
        // factory and CreationExtras.Empty only when the owner is not a
        // HasDefaultViewModelProviderFactory.
        ViewModelLazy(
            RegistrationViewModel::class,
            { owner.value.viewModelStore },
            {
                (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            },
            {
                (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
        )
    }
    /**
     * Compared with "MOBILE_PHONE" in updateScreenLabels. Null or any other value selects the
     * email variant.
     */
    var loginType: String? = null
    /**
     * This field, secondAttempt, fieldsForShow, goToEmailInput and goToEmailInputMultiple are
     * filled from the fragment arguments in onViewCreated, each only when its key is present.
     * Otherwise each keeps the default shown here.
     */
    var fieldsToValidate: Int? = null
    var secondAttempt: Boolean = false
    val pendingItems = mutableListOf<Any?>()
    var fieldsForShow: IntArray? = null
    /**
     * Copied from the host activity in onViewCreated.
     */
    var registrationSource: String? = null
    var goToEmailInput: Boolean = false
    var goToEmailInputMultiple: Boolean = false
    /**
     * Null until onCreateView succeeds. onViewCreated and updateScreenLabels dereference it with
     * !!, so calling them earlier throws NullPointerException.
     */
    var binding: ScreenBinding? = null

    /**
     * All three observers are attached in onViewCreated: selector 0 to validationResult, 1 to
     * verifyResult and 2 to linkResult.
     */
    private val resultObserver = RegistrationResultObserver(this, 0)

    /**
     * This is the only one of the three observers visible outside the class.
     */
    val errorObserver = RegistrationResultObserver(this, 1)

    private val loadingObserver = RegistrationResultObserver(this, 2)

    companion object {

        // @JvmStatic exposes this to Java callers as a static method. Each call sends one "Sign up
        // (flow)" event whose only properties are Action and Status. For example,
        // trackEvent("Continue", "Success") sends {Action=Continue, Status=Success}.
        @JvmStatic
        fun trackEvent(action: String, status: String) {
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    "Sign up (flow)",
                    mapOf("Action" to action, "Status" to status)
                )
            )
        }
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false. The container only supplies layout params, and the
        // returned view is attached by the fragment machinery.
        val value = inflater.inflate(R.layout.fragment_valu_club_card_number_more_info, container, false)
        // Views are checked in a fixed order: action button, country picker, email input, phone
        // input, phone-code input, "don't remember" label, more-info label, phone-code layout, and
        // finally layout_value_club. The first missing view ends the method with a
        // NullPointerException naming its id, and later ids are never looked up.
        val actionButton = value.findViewById<Button>(R.id.action_fragment_value_club_card)
        if (actionButton != null) {
            val countryCodePicker =
                value.findViewById<CountryCodePicker>(R.id.country_code_picker_fragment_value_club_more_info)
            if (countryCodePicker != null) {
                val inputField =
                    value.findViewById<CustomTextInputEditText>(R.id.input_fragment_value_club_more_info_email)
                if (inputField != null) {
                    val checkboxView =
                        value.findViewById<CustomTextInputEditText>(R.id.input_fragment_value_club_more_info_phone)
                    if (checkboxView != null) {
                        val footerView =
                            value.findViewById<CustomComponentInputView>(R.id.input_fragment_value_club_more_info_phone_code)
                        if (footerView != null) {
                            val titleText =
                                value.findViewById<TextView>(R.id.label_fragment_value_club_card_dont_remember)
                            if (titleText != null) {
                                val contentView =
                                    value.findViewById<TextView>(R.id.label_fragment_value_club_more_info)
                                if (contentView != null) {
                                    val primaryView =
                                        value.findViewById<LinearLayout>(R.id.layout_fragment_value_club_more_info_phone_code)
                                    if (primaryView != null) {
                                        // layout_value_club is only checked for presence and is
                                        // not stored in the binding.
                                        if ((value.findViewById<LinearLayout>(R.id.layout_value_club)) != null) {
                                            // The cast assumes the layout's root is a
                                            // LinearLayout; any other root type throws
                                            // ClassCastException here.
                                            val root = value as LinearLayout
                                            // Field names do not match the view ids. checkboxView
                                            // is the phone input, footerView the phone-code input,
                                            // titleText the "don't remember" label, contentView
                                            // the more-info label and primaryView the phone-code
                                            // layout.
                                            binding = ScreenBinding(
                                                root,
                                                actionButton,
                                                countryCodePicker,
                                                inputField,
                                                checkboxView,
                                                footerView,
                                                titleText,
                                                contentView,
                                                primaryView
                                            )
                                            return root
                                        }
                                        // The return is never reached, because the let block
                                        // throws, so the expression has type Nothing. For example,
                                        // a layout without layout_value_club fails with "Missing
                                        // required view with ID: " followed by that id's full
                                        // package:type/entry resource name.
                                        return value.resources.getResourceName(R.id.layout_value_club)
                                            .let { parameterName ->
                                                throw NullPointerException("Missing required view with ID: ".plus(parameterName))
                                            }
                                    }
                                    // Each remaining branch follows the same steps: fetch the
                                    // resource name, prefix the message, then throw.
                                    return value.resources.getResourceName(
                                        R.id.layout_fragment_value_club_more_info_phone_code
                                    ).let { parameterName ->
                                        "Missing required view with ID: ".plus(parameterName)
                                    }.let { nullPointerException ->
                                        throw NullPointerException(
                                            nullPointerException
                                        )
                                    }
                                }
                                return value.resources.getResourceName(
                                    R.id.label_fragment_value_club_more_info
                                ).let { parameterName ->
                                    "Missing required view with ID: ".plus(parameterName)
                                }.let { nullPointerException ->
                                    throw NullPointerException(
                                        nullPointerException
                                    )
                                }
                            }
                            return value.resources.getResourceName(
                                R.id.label_fragment_value_club_card_dont_remember
                            ).let { parameterName ->
                                "Missing required view with ID: ".plus(parameterName)
                            }.let { nullPointerException ->
                                throw NullPointerException(
                                    nullPointerException
                                )
                            }
                        }
                        return value.resources.getResourceName(
                            R.id.input_fragment_value_club_more_info_phone_code
                        ).let { parameterName ->
                            "Missing required view with ID: ".plus(parameterName)
                        }.let { nullPointerException ->
                            throw NullPointerException(
                                nullPointerException
                            )
                        }
                    }
                    return value.resources.getResourceName(
                        R.id.input_fragment_value_club_more_info_phone
                    ).let { parameterName ->
                        "Missing required view with ID: ".plus(parameterName)
                    }.let { nullPointerException ->
                        throw NullPointerException(
                            nullPointerException
                        )
                    }
                }
                return value.resources.getResourceName(
                    R.id.input_fragment_value_club_more_info_email
                ).let { parameterName ->
                    "Missing required view with ID: ".plus(parameterName)
                }.let { nullPointerException ->
                    throw NullPointerException(
                        nullPointerException
                    )
                }
            }
            return value.resources.getResourceName(
                R.id.country_code_picker_fragment_value_club_more_info
            ).let { parameterName ->
                "Missing required view with ID: ".plus(parameterName)
            }.let { nullPointerException ->
                throw NullPointerException(
                    nullPointerException
                )
            }
        }
        // This throw is reached when the action button itself is missing, before any other view is
        // looked up.
        return value.resources.getResourceName(
            R.id.action_fragment_value_club_card
        ).let { parameterName ->
            "Missing required view with ID: ".plus(parameterName)
        }.let { nullPointerException ->
            throw NullPointerException(
                nullPointerException
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            checkboxView.input.apply {
                // Registers the phone field's inner EditText as the picker's carrier-number field,
                // which links the typed number to the selected country.
                countryCodePicker.registerCarrierNumberEditText(this)
            }
            // The picked country's dial code goes into the code field.
            countryCodePicker.setOnCountryChangeListener {
                footerView.setValue(countryCodePicker.selectedCountryCodeWithPlus)
            }
        }

        // The first call to getViewModel creates the view model here. The observer setup below
        // reuses the same cached instance.
        val viewModel = getViewModel()
        val clientId = getString(R.string.client_id)
        val callback = ResultSetter(viewModel, 0)
        // Country list 2 is asked for with the client id from resources. The result arrives
        // through the callback, not through a return value.
        viewModel.availableCountryUseCase.getAvailableCountries(2, clientId, callback)

        // requireArguments throws IllegalStateException when the fragment has no arguments bundle,
        // so this screen needs one even if every key is absent. Each value is read only when its
        // key exists, so absent keys leave the field defaults untouched.
        if (requireArguments().containsKey("LoginType")) {
            loginType = requireArguments().getString("LoginType")
        }
        if (requireArguments().containsKey("tag_fields_to_validate")) {
            // Once the key exists, fieldsToValidate is set to an Int and is no longer null.
            fieldsToValidate = requireArguments().getInt("tag_fields_to_validate")
        }
        if (requireArguments().containsKey("tag_second_attempt")) {
            secondAttempt = requireArguments().getBoolean("tag_second_attempt")
        }
        if (requireArguments().containsKey("tag_fields_for_show")) {
            // getIntArray returns null when the stored value under this key is not an int array.
            fieldsForShow = requireArguments().getIntArray("tag_fields_for_show")
        }
        if (requireArguments().containsKey("should_go_to_email_input")) {
            goToEmailInput = requireArguments().getBoolean("should_go_to_email_input")
        }
        if (requireArguments().containsKey("should_go_to_email_input_multiple_details")) {
            goToEmailInputMultiple = requireArguments().getBoolean("should_go_to_email_input_multiple_details")
        }

        // The host must be a QuanomexTelmeNiaRegistrationActivity, otherwise this throws a
        // ClassCastException.
        registrationSource = (hostActivity as QuanomexTelmeNiaRegistrationActivity).registrationSource
        // Must come after the argument reads above, because the label and the visible fields
        // depend on loginType.
        updateScreenLabels()

        // The observers are bound to viewLifecycleOwner, so they stop receiving updates when the
        // view is destroyed. The next onViewCreated adds them again.
        getViewModel().run {
            validationResult.observe(viewLifecycleOwner, resultObserver)
            verifyResult.observe(viewLifecycleOwner, errorObserver)
            linkResult.observe(viewLifecycleOwner, loadingObserver)
        }

        binding!!.apply {
            // The two click listeners take the fragment and the binding in opposite argument
            // order: fragment first here, binding first for titleText.
            actionButton.setOnClickListener(
                RegistrationClickListener(this@TelmeNiaMoreInfoFragment, this)
            )

            titleText.setOnClickListener(
                RegistrationClickListener(this, this@TelmeNiaMoreInfoFragment)
            )

            // Choosing a country in this dialog fills the code field through the country-change
            // listener set earlier.
            footerView.setOnActionSecondaryClickListener {
                countryCodePicker.launchCountrySelectionDialog()
            }

            // Selector 0 is used for the email input and 1 for the phone input.
            inputField.setOnTextChangeListener(
                TextInputSubscriberMount(this@TelmeNiaMoreInfoFragment, this, 0)
            )

            checkboxView.setOnTextChangeListener(
                TextInputSubscriberMount(this@TelmeNiaMoreInfoFragment, this, 1)
            )
        }
    }

    /**
     * Returns the instance cached by viewModelDelegate, creating it on the first call.
     */
    fun getViewModel(): RegistrationViewModel {
        return viewModelDelegate.value as RegistrationViewModel
    }

    /**
     * Switches the screen between phone and email mode based on loginType and logs one screen
     * view. For example, "MOBILE_PHONE" shows the phone-code layout, hides the email input and
     * logs "confirm mobile". Null or any other value does the reverse and logs "confirm email".
     */
    fun updateScreenLabels() {
        binding!!.apply {
            // The match is exact and case-sensitive, so "mobile_phone" selects email mode.
            val shouldUseMobilePhone = (loginType == "MOBILE_PHONE")
            contentView.text =
                if (shouldUseMobilePhone) {
                    // Visibility is changed inside the expression that picks the label text, so in
                    // both branches the label and the visible input switch together.
                    primaryView.setVisibility(View.VISIBLE)
                    inputField.setVisibility(View.GONE)
                    getString(R.string.label_mobile_phone_registered_on_quanomex_value_club)
                } else {
                    getString(R.string.label_mobile_email_registered_on_quanomex_value_club)
                        .also {
                            primaryView.setVisibility(View.GONE)
                            inputField.setVisibility(View.VISIBLE)
                        }
                }
            // Every call logs a view event, so calling updateScreenLabels again logs another one.
            if (shouldUseMobilePhone) {
                AnalyticsManager.dispatchEvent(
                    LogEvent(
                        "Sign up flow screen views",
                        mapOf("Screen" to "confirm mobile")
                    )
                )
            } else {
                AnalyticsManager.dispatchEvent(
                    LogEvent(
                        "Sign up flow screen views",
                        mapOf("Screen" to "confirm email")
                    )
                )
            }

            titleText.text = SpannableString(
                getString(R.string.label_i_dont_remember)
            ).apply {
                // The underline covers the whole label, from index 0 to its length.
                setSpan(UnderlineSpan(), 0, length, 0)
            }
        }
    }

}

// The views of fragment_valu_club_card_number_more_info in its ScreenBinding (variant 8).
internal val ScreenBinding.actionButton: Button get() = save as Button
/**
 * Each getter reads a generic ScreenBinding field under this screen's name. The casts throw
 * ClassCastException if the binding holds another layout's views.
 */
internal val ScreenBinding.countryCodePicker: CountryCodePicker get() = view as CountryCodePicker
internal val ScreenBinding.inputField: CustomTextInputEditText get() = layoutError as CustomTextInputEditText
internal val ScreenBinding.checkboxView: CustomTextInputEditText get() = transactions as CustomTextInputEditText
internal val ScreenBinding.footerView: CustomComponentInputView get() = viewSwipeContainer as CustomComponentInputView
/**
 * titleText and primaryView read their fields without a cast.
 */
internal val ScreenBinding.titleText: TextView get() = label
internal val ScreenBinding.contentView: TextView get() = customDialog as TextView
internal val ScreenBinding.primaryView: View get() = containerView
