/*
 * Builds a gift-card delivery form: Email/SMS tabs, a recipient email field, a phone field paired
 * with a country-code picker, a country input, and an optional message. The init block inflates
 * the layout and looks up each child in a fixed order, throwing on the first one that is missing.
 * It then sets tab icons, error texts and listeners. The phone number is held by the
 * CountryCodePicker, which reads its national part from the phone input, and every country change
 * is copied into the country input. setCountryCodes and loadSavedPhone share the countries list
 * and savedPhone, so the order in which they are called decides which country ends up selected.
 */
package eu.garlatra.customer.views.customviews.giftCard

import analytics.AnalyticsManager
import extensions.applyIcon
import analytics.LogEvent
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.adapters.CallbackAdapter
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import app.ui.binding.VoucherItemBinding
import enums.DeliveryMethod
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import giftcard.listeners.HowSendGiftCardFocusListener
import giftcard.listeners.MessageFocusListener
import app.prefs.AppPreferences
import app.util.ViewUtils

class CustomHowSendGiftCard(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Static entry points so that Java callers can reach this view without holding a Kotlin
     * reference to the companion.
     */
    companion object {
        // Read by the Java focus listeners of this view.
        const val missingViewId = 0

        /** Applies a country chosen in the country-code sheet (MultiTypeHandler kind 18). */
        @JvmStatic
        fun selectCountry(view: CustomHowSendGiftCard, country: AvailableCountry) {
            view.setCountryCode(country)
        }

        /**
         * Logs a single analytics event named "GC buying (clicks)" with the given value under the
         * "Action" key.
         */
        @JvmStatic
        fun trackClick(value: String) {
            AnalyticsManager.logEvent(
                LogEvent("GC buying (clicks)", mapOf("Action" to value))
            )
        }
    }

    /**
     * Declared nullable, but init either assigns a non-null binding or throws, so every binding?.
     * access after construction finds a value.
     */
    @JvmField
    val binding: VoucherItemBinding?
    val countries = ArrayList<AvailableCountry>()
    /**
     * Changed only by setDeliveryType; starts as Email until a tab id arrives.
     */
    var deliveryOption: DeliveryMethod = DeliveryMethod.Email
    /**
     * Set to true by setCountryCodes and never reset in this class.
     */
    var countryCodesLoaded: Boolean = false
    /**
     * Written by loadSavedPhone; while it is empty, both country-setting methods fall back to the
     * first country.
     */
    var savedPhone: String = ""
    var sendEnabled: Boolean = true
    // Set once the user picked a country in the country-code sheet.
    var isUpdateProgramPopUp: Boolean = false

    init {
        // Inflating against this parent without attaching gives the child layout params from this
        // LinearLayout, and addView then attaches it once.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.custom_gift_card_how_send, this, false)
        addView(view)
        // Resolve the child views; the first one that is missing is reported by its resource name
        var missingId = R.id.country_code_picker_gift_card_how_send
        // missingId is moved forward before each lookup, so when one returns null the exception
        // names exactly that child, which makes the lookup order significant.
        val bound = run {
            val picker = ViewBindings.findChildViewById<CountryCodePicker>(view, missingId) ?: return@run null
            missingId = R.id.custom_tab_selector_gift_card_how_send
            val selector = ViewBindings.findChildViewById<CustomTabSelector>(view, missingId) ?: return@run null
            missingId = R.id.input_custom_gift_card_how_send_country
            val countryInput = ViewBindings.findChildViewById<CustomComponentInputView>(view, missingId) ?: return@run null
            missingId = R.id.input_custom_gift_card_how_send_message
            val messageInput = ViewBindings.findChildViewById<CustomTextInputEditText>(view, missingId) ?: return@run null
            missingId = R.id.input_custom_gift_card_how_send_phone
            val phoneInput = ViewBindings.findChildViewById<CustomTextInputEditText>(view, missingId) ?: return@run null
            missingId = R.id.input_custom_gift_how_send_email
            val emailInput = ViewBindings.findChildViewById<CustomTextInputEditText>(view, missingId) ?: return@run null
            missingId = R.id.label_custom_gift_card_send_more_then_1
            val moreThanOneLabel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.layout_custom_gift_card_how_send_message
            val messageLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            missingId = R.id.layout_gift_card_how_send_phone
            val phoneLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            // The layout root is cast to LinearLayout, so a layout with a different root type
            // fails here with ClassCastException.
            VoucherItemBinding(
                view as LinearLayout, picker, selector, countryInput, messageInput,
                phoneInput, emailInput, moreThanOneLabel, messageLayout, phoneLayout
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        binding = bound

        // Tab labels carry a placeholder that is replaced by an icon
        val selector = bound.actionButton as CustomTabSelector
        // The same placeholder token is passed to applyIcon below, so the label text and the token
        // must match exactly.
        selector.binding?.topAmountView?.text = "[email-icon] Email"
        selector.binding?.let {
            applyIcon(
                it.topAmountView,
                "[email-icon]",
                R.drawable.ic_email_gift_card,
                selector.resources.getDimensionPixelOffset(R.dimen.dp_20),
                selector.resources.getDimensionPixelOffset(R.dimen.dp_20)
            )
        }
        // Same pattern as the email tab, using the SMS token and drawable.
        selector.binding?.bottomAmountView?.text = "[sms-icon] SMS"
        selector.binding?.let {
            applyIcon(
                it.bottomAmountView,
                "[sms-icon]",
                R.drawable.ic_sms_gift_card,
                selector.resources.getDimensionPixelOffset(R.dimen.dp_20),
                selector.resources.getDimensionPixelOffset(R.dimen.dp_20)
            )
        }
        (binding?.rewardText as CustomTextInputEditText?)?.validationTextError =
            context.getString(R.string.error_valid_phone)
        (binding?.rewardText as CustomTextInputEditText?)?.emptyTextError =
            context.getString(R.string.label_phone_validation_missing)
        (binding?.actionButton as CustomTabSelector?)?.setOnTabSelectListener(CallbackAdapter(context, this, false))
        // Registering the phone input as the carrier-number field lets the picker combine the
        // typed national digits with its selected code, which the phone getter and validatePhone
        // depend on.
        binding?.let { (it.checkboxView as CountryCodePicker).registerCarrierNumberEditText((it.rewardText as CustomTextInputEditText).input) }
        (binding?.checkboxView as CountryCodePicker?)?.setOnCountryChangeListener {
            (binding?.expiresText as CustomComponentInputView?)?.setValue((binding?.checkboxView as CountryCodePicker?)?.selectedCountryCodeWithPlus)
        }
        (binding?.expiresText as CustomComponentInputView?)?.setOnActionSecondaryClickListener { selectDefaultCountry() }
        (binding?.returnText as CustomTextInputEditText?)?.input?.setOnFocusChangeListener(MessageFocusListener(this, 0))
        (binding?.returnText as CustomTextInputEditText?)?.setMaxLength(200, false)
        (binding?.validText as CustomTextInputEditText?)?.emptyTextError =
            context.getString(R.string.label_recipient_email_validation_missing)
        (binding?.validText as CustomTextInputEditText?)?.let {
            it.validationTextError = context.getString(R.string.label_recipient_email_validation)
            it.minLength = 1
        }
        (binding?.rewardText as CustomTextInputEditText?)?.emptyTextError =
            context.getString(R.string.label_phone_validation_missing)
        (binding?.rewardText as CustomTextInputEditText?)?.let {
            // This replaces the error_valid_phone text set earlier, so after init both the empty
            // and the invalid error of rewardText use label_phone_validation_missing.
            it.validationTextError = context.getString(R.string.label_phone_validation_missing)
            it.minLength = 1
        }
        (binding?.rewardText as CustomTextInputEditText?)?.input?.setOnFocusChangeListener(
            HowSendGiftCardFocusListener(this)
        )
    }

    /** The message is written for someone else only; a card for oneself hides it. */
    fun setRecipientFieldsVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden group takes no space in the layout.
        binding?.contentGroup?.visibility = if (visible) VISIBLE else GONE
    }

    fun setPhoneLayoutVisible(visible: Boolean) {
        (binding?.voucherView as LinearLayout?)?.setVisibility(if (visible) VISIBLE else GONE)
    }

    fun setDeliveryType(id: Int) {
        // Only id 1 maps to Email; any other id, including 0, maps to Sms, so setDeliveryType(0)
        // selects the bottom tab.
        val deliveryType = if ((id == 1)) DeliveryMethod.Email else DeliveryMethod.Sms
        deliveryOption = deliveryType
        (binding?.actionButton as CustomTabSelector?)?.setSelectedTab(deliveryOption)
    }

    var phone: String
        get() {
            // Returns the picker's combined number with a leading plus, or "" when the picker has
            // none or is absent.
            return if (!TextUtils.isEmpty((binding?.checkboxView as CountryCodePicker?)?.fullNumberWithPlus)) {
                (binding?.checkboxView as CountryCodePicker?)?.getFullNumberWithPlus()!!
            } else ""
        }
        set(phone) {
            // An empty value is ignored and leaves the picker unchanged; otherwise all whitespace
            // is removed first, so "12 34 56" is passed on as "123456".
            if (!TextUtils.isEmpty(phone)) {
                val onlyPhone = phone.replace(
                    Regex("\\s"),
                    ""
                )
                (binding?.checkboxView as CountryCodePicker?)?.setFullNumber(onlyPhone)
            }
        }

    fun validatePhone(): Boolean {
        // A missing picker counts as invalid; validate() runs only on failure, so that the phone
        // input shows its error.
        val valid = (binding?.checkboxView as CountryCodePicker?)?.isValidFullNumber ?: false
        if (!valid) (binding?.rewardText as CustomTextInputEditText?)?.validate()
        return valid
    }

    fun getMessage(): String? {
        var message: String? = null
        // Returns null rather than "" when the message input is empty.
        if (!TextUtils.isEmpty((binding?.returnText as CustomTextInputEditText?)?.inputText)) {
            message = (binding?.returnText as CustomTextInputEditText?)!!.inputText
        }
        (binding?.returnText as CustomTextInputEditText?)?.input?.setOnFocusChangeListener(MessageFocusListener(this, 1))
        // Each call also replaces the message focus listener with one built with 1 instead of the
        // 0 used in init, so calling this changes later focus handling.
        return message
    }

    fun setMessage(message: String) {
        (binding?.returnText as CustomTextInputEditText?)?.setInputText(message)
    }

    var recipientEmail: String
        get() {
            // Returns "" when the email input is empty or missing.
            return if (!TextUtils.isEmpty((binding?.validText as CustomTextInputEditText?)?.inputText)) {
                (binding?.validText as CustomTextInputEditText?)!!.inputText
            } else ""
        }
        set(email) {
            (binding?.validText as CustomTextInputEditText?)?.setInputText(email)
        }

    /**
     * A null country passes null as both the ISO code and the dial code.
     */
    fun setCountryCode(availableCountry: AvailableCountry?) {
        (binding?.checkboxView as CountryCodePicker?)?.setCountryForNameCode(availableCountry?.isoCode)
        (binding?.expiresText as CustomComponentInputView?)?.setValue(availableCountry?.dialCode)
    }


    fun setCountryCodes(availableCountries: List<AvailableCountry>) {
        countries.clear()
        countries.addAll(availableCountries)
        var customCountry: AvailableCountry? = null
        var customCountries = "" // exclude all others besides the provided ones
        for (country in availableCountries) {
            // Builds the picker's allow-list with a trailing comma, e.g. countries DE and AT give
            // "DE,AT,"; customCountry ends up as the last entry whose dialCode matches.
            customCountries = "$customCountries${country.isoCode},"
            if (country.dialCode == "") {
                customCountry = country
            }
        }
        (binding?.checkboxView as CountryCodePicker?)?.setCustomMasterCountries(customCountries)
        countryCodesLoaded = true
        // Without a saved phone the first country is used, or none for an empty list. With a saved
        // phone, the loop's last match is used, or null if nothing matched. Calling loadSavedPhone
        // first decides which branch runs.
        if (TextUtils.isEmpty(savedPhone))
            selectDefaultCountry()
        else
            setCountryCode(customCountry)
    }

    /**
     * With an empty list this does nothing, so the current picker selection stays.
     */
    fun selectDefaultCountry() {
        if (countries.size > 0) {
            setCountryCode(countries[0])
        }
    }

    fun clearInputsFocus() {
        (binding?.validText as CustomTextInputEditText?)?.clearFocus()
        (binding?.rewardText as CustomTextInputEditText?)?.input?.clearFocus()
        (binding?.returnText as CustomTextInputEditText?)?.input?.clearFocus()
    }

    /**
     * Reads the stored user JSON under "user_data_consumer", lets the picker split the saved
     * number, then works out the dial code from what is left. countries must already be filled,
     * which is done by setCountryCodes; otherwise the allow-list is empty and no country matches.
     */
    fun loadSavedPhone() {
        var customCountryCode = ""
        var countryFound: AvailableCountry? = null

        // The dial code is what remains of the saved number once the national part is removed
        val carrierNumber: String = try {
            val preferences = AppPreferences.preferences
            val userJsonString = preferences?.getString("user_data_consumer", null)
            val user = Gson().fromJson(userJsonString, User::class.java) as User?
            savedPhone = user?.mobileNumber?.toString() ?: ""
            (binding?.checkboxView as CountryCodePicker?)?.setFullNumber(savedPhone)
            // Example: saved "+49301234" with the phone input showing "30 1234" gives "301234",
            // which leaves "+49". If nationalNumber is null, its string "null" is removed as a
            // suffix instead, which normally leaves the number whole.
            val nationalNumber = (binding?.rewardText as CustomTextInputEditText?)?.inputText?.let { Regex("\\s").replace(it, "") }
            savedPhone.removeSuffix(nationalNumber.toString())
        } catch (e: java.lang.Exception) {
            // Any failure, such as missing preferences or malformed JSON, gives an empty dial
            // code; savedPhone keeps whatever was assigned before the failure.
            e.printStackTrace()
            ""
        }

        for (country in countries) {
            customCountryCode = "$customCountryCode${country.isoCode},"
            // When several countries share a dial code, the last one in the list wins.
            if (country.dialCode == carrierNumber) {
                countryFound = country
            }
        }
        (binding?.checkboxView as CountryCodePicker?)?.setCustomMasterCountries(customCountryCode)

        if (TextUtils.isEmpty(savedPhone))
            selectDefaultCountry()
        else
            setCountryCode(countryFound)
    }
}
