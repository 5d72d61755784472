/*
 * Shows an editable account profile form with first and last name, email, phone with country code
 * and date of birth. The form is pre-filled from a serialized registration model in the intent
 * when one is present; otherwise the view model is asked to load details. Countries are requested
 * on both paths. onCreate looks up each view, wraps them in VoucherItemBinding, observes four view
 * model streams and configures the fields before any filling. The cached user is read from shared
 * preferences as JSON, and fillFromRegister overwrites its fields and writes it back under the
 * same key.
 */
package eu.garlatra.customer.views.activities.accountDetailsEdit

import accountdetails.AccountDetailsClickListener
import accountdetails.AccountDetailsObserver
import accountdetails.AccountDetailsStateSetter
import accountdetails.AccountDetailsViewModel
import app.activity.BaseActivity
import app.dialogs.Callback2
import country.CountryChangeListener
import app.ui.binding.VoucherItemBinding
import app.session.BirthdayCallback
import app.session.DateValidator
import app.dialogs.DateOfBirthPickerDialog
import app.tasks.ViewHelper
import app.prefs.AppPreferences
import app.util.ViewUtils
import views.ViewFinder
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.lifecycle.Observer
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.ToolbarBack
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint
class AccountDetailsEditActivity : BaseActivity() {
    /**
     * Null until onCreate builds it; every later access goes through ?. so calls made before then
     * do nothing.
     */
    var binding: VoucherItemBinding? = null
    val viewModel by viewModels<AccountDetailsViewModel>()

    var telmeNiaRegister: TelmeNiaRegister? = null
    var user: User? = null

    /** The countries of the phone code picker (AccountDetailsObserver mode 1). */
    val itemList = ArrayList<AvailableCountry>()
    var isDataLoaded = false
    var mobileNumber: String? = ""
    var datePicker: DateOfBirthPickerDialog? = null
    var timestamp: Long = 0L

    /** Set once the user picks another country in the phone code picker. */
    var countryChanged = false

    /**
     * Null emissions are ignored, so the picker and dial-code field keep their last country
     * instead of being cleared.
     */
    val countryObserver = Observer<AvailableCountry?> { country ->
        if (country != null) {
            setCountry(country)
        }
    }
    val dateListener = BirthdayCallback(this, 4)
    val dateValidator = DateValidator(2)
    val stateObserver = AccountDetailsObserver(this, 1)
    val errorObserver = AccountDetailsObserver(this, 2)
    val dataObserver = AccountDetailsObserver(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_account_details_edit, null, false)

        // Fails with the resource name of the first view missing from the layout
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findRequiredView(id: Int): T =
            ViewFinder.findChildView(view, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Each lookup throws at once if its id is missing, so a layout that drops one of these
        // nine views fails here rather than at a later cast.
        val saveButton = findRequiredView<Button>(R.id.action_activity_account_details_edit_save)
        val countryCodePicker = findRequiredView<CountryCodePicker>(R.id.ccp_activity_account_profile_edit)
        val birthdayInput =
            findRequiredView<CustomComponentInputView>(R.id.input_activity_account_profile_edit_birthday)
        val codeInput = findRequiredView<CustomComponentInputView>(R.id.input_activity_account_profile_edit_code)
        val emailInput = findRequiredView<CustomTextInputEditText>(R.id.input_activity_account_profile_edit_email)
        val firstNameInput =
            findRequiredView<CustomTextInputEditText>(R.id.input_activity_account_profile_edit_first_name)
        val lastNameInput =
            findRequiredView<CustomTextInputEditText>(R.id.input_activity_account_profile_edit_last_name)
        val phoneInput = findRequiredView<CustomTextInputEditText>(R.id.input_activity_account_profile_edit_phone)
        val toolbar = findRequiredView<ToolbarBack>(R.id.toolbar_activity_account_details_edit)

        // The layout's root must be a LinearLayout or this cast throws.
        val layout = view as LinearLayout
        // The casts below show which field holds which view: contentGroup the toolbar, numberText
        // the dial-code input, checkboxView the picker, expiresText the birthday input,
        // rewardText, validText and returnText the names and email, and voucherView the phone
        // input.
        binding = VoucherItemBinding(
            layout,
            saveButton,
            countryCodePicker,
            birthdayInput,
            codeInput,
            emailInput,
            firstNameInput,
            lastNameInput,
            toolbar,
            phoneInput,
            0
        )
        setContentView(layout)

        onBackPressedDispatcher.addCallback(this) { finish() }

        // With no stored JSON the string is null, Gson returns null, and every user?. step below
        // then does nothing.
        user = Gson().fromJson(
            AppPreferences.sharedPreferences?.getString("user_data_consumer", null),
            User::class.java
        )
        // Read before fillFromRegister can overwrite user.mobileNumber, so this keeps the number
        // that was stored.
        mobileNumber = user?.mobileNumber

        viewModel.countriesResult.observe(this, stateObserver)
        viewModel.registerResult.observe(this, errorObserver)
        viewModel.updateResult.observe(this, dataObserver)
        viewModel.country.observe(this, countryObserver)

        // Runs before either fill path, so the picker is already linked to the phone input and has
        // its change listener when values are set.
        configureFields()

        // The registration path fills the form synchronously from the extra; otherwise a loading
        // state is shown while details load.
        if (intent?.extras?.containsKey("tag_telmenia_register_model") == true) {
            fillFromRegister(
                (intent.getSerializableExtra("tag_telmenia_register_model") as TelmeNiaRegister?)
            )
        } else {
            showLoading()
            viewModel.loadDetails(AccountDetailsStateSetter(viewModel, 2))
        }

        showLoading()
        viewModel.loadCountries(getString(R.string.client_id), AccountDetailsStateSetter(viewModel, 1))

        (binding?.contentGroup as ToolbarBack?)?.hideBackButton()
        (binding?.contentGroup as ToolbarBack?)?.setOnClosePressListener {
            finish()
        }

        (binding?.numberText as CustomComponentInputView?)?.setOnActionSecondaryClickListener {
            (binding?.checkboxView as CountryCodePicker?)?.launchCountrySelectionDialog()
        }
        (binding?.expiresText as CustomComponentInputView?)?.setOnActionClickListener {
            // The dialog is only created in fillFromRegister; until that runs, the ?. makes a tap
            // do nothing.
            datePicker?.show()
        }
        binding?.actionButton?.setOnClickListener(AccountDetailsClickListener(this, 1))

        binding?.actionButton?.let { ViewHelper.setUpView(it) }
    }

    fun setCountry(country: AvailableCountry?) {
        binding?.run {
            (checkboxView as CountryCodePicker).setCountryForNameCode(country?.isoCode)
            (numberText as CustomComponentInputView).setValue(country?.dialCode)
        }
    }

    fun fillFromRegister(register: TelmeNiaRegister?) {
        telmeNiaRegister = register

        val dateOfBirth = user?.dateOfBirth
        // Stays 0 when the stored date is missing or unparseable, and that 0 is passed to the
        // picker as its initial date.
        var initialDate = 0L
        if (dateOfBirth != null) {
            try {
                // With "yy", a two-digit year is resolved around the current date, while a
                // four-digit one is taken literally: "05/03/90" and "05/03/1990" both give 5 March
                // 1990 in the device time zone.
                val date = SimpleDateFormat("dd/MM/yy", Locale.US).parse(dateOfBirth)
                if (date != null) {
                    initialDate = date.time
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        // The results below are computed but not used by the picker
        if (user?.dateOfBirth != null) {
            val birthDate = user?.dateOfBirth
            if (birthDate != null) {
                try {
                    SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(birthDate)?.time
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        } else {
            val calendar = Calendar.getInstance()
            calendar.set(
                calendar.get(Calendar.YEAR) - 18,
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            calendar.timeInMillis
        }

        datePicker = DateOfBirthPickerDialog(
            this@AccountDetailsEditActivity,
            initialDate,
            dateListener,
            dateValidator,
            true
        ).apply {
            // The callback ignores its own arguments and formats whatever the timestamp field
            // holds.
            listener = Callback2 { setDateOfBirth(timestamp) }
        }

        // Register values are copied even when null, so a register with no email address clears
        // user.email.
        user?.apply {
            userName = register?.userId
            firstName = register?.firstName
            lastName = register?.lastName
            email = register?.emailAddress
            receiveSms = register?.marketing?.sms
            mobileNumber = register?.mobilePhone
            // this. is needed because the local dateOfBirth shadows the property.
            this.dateOfBirth = register?.dateOfBirth
        }

        // Written under the same key read in onCreate, so later reads see the register values;
        // nothing is written when user is null.
        user?.apply {
            AppPreferences.sharedPreferences?.edit {
                putString("user_data_consumer", Gson().toJson(this@apply))
            }
        }

        val firstName = register?.firstName
        val lastName = register?.lastName
        val email = register?.emailAddress
        val mobilePhone = register?.mobilePhone
        val cardNumber = register?.userId
        val birthday = register?.dateOfBirth

        binding?.run {
            // Null register fields are skipped, leaving that input unchanged.
            firstName?.let { (rewardText as CustomTextInputEditText).setInputText(it) }
            lastName?.let { (validText as CustomTextInputEditText).setInputText(it) }
            email?.let { (returnText as CustomTextInputEditText).setInputText(it) }

            // The birthday is shown only when userId is also non-null, but the tag is set whenever
            // a birthday exists: a register with dateOfBirth "05/03/1990" and no userId gets the
            // tag but no visible value.
            birthday?.let {
                cardNumber?.let {
                    (expiresText as CustomComponentInputView).setValue(birthday)
                }
                expiresText.tag = birthday
            }
        }
    }

    /** The date picked in the dialog (BirthdayCallback kind 4 keeps it in timestamp): shown and sent as dd/MM/yyyy. */
    fun setDateOfBirth(millis: Long) {
        // Uses the device time zone; for example, midnight local time on 5 March 1990 formats as
        // "05/03/1990".
        val date = SimpleDateFormat("dd/MM/yyyy", Locale.US).format(java.util.Date(millis))
        (binding?.expiresText as CustomComponentInputView?)?.let {
            it.setValue(date)
            // The tag holds the same string as the shown value, matching what fillFromRegister
            // stores there.
            it.tag = date
        }
    }

    private fun configureFields() {
        binding?.run {
            (rewardText as CustomTextInputEditText).setEmptyTextError(getString(R.string.error_empty_first_name))
            (validText as CustomTextInputEditText).setEmptyTextError(getString(R.string.error_empty_last_name))
            (voucherView as CustomTextInputEditText).setValidationTextError(getString(R.string.error_valid_phone))

            (checkboxView as CountryCodePicker).apply {
                // Links the phone input's EditText to the picker, so the hbb20 library reads that
                // number against the selected country.
                registerCarrierNumberEditText((voucherView as CustomTextInputEditText).input)
                // Built with the binding from this run block, so the listener works on the same
                // views this method configures.
                setOnCountryChangeListener(
                    CountryChangeListener(3, this@AccountDetailsEditActivity, this@run)
                )
            }

            (rewardText as CustomTextInputEditText).input?.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            (validText as CustomTextInputEditText).input?.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }
    }

}
