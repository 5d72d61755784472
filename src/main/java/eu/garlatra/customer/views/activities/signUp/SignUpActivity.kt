package eu.garlatra.customer.views.activities.signUp

import analytics.AnalyticsManager
import analytics.LogEvent
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.activity.BaseActivity
import app.resource.Resource
import app.result.ActivityResultHandler
import app.session.BirthdayCallback
import app.signup.email.SignUpViewModel
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivitySignUpBinding
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import eu.garlatra.customer.domain.requestBody.SignUpRequestBody
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Shop registration (v7/identity/Register): names, email, password, mobile number, date of birth
 * and the delivery address (picked on AddressAddActivity, ActivityResultHandler kind 21). Opened
 * for a result by the main screen and the cart; "isHearOffer" preticks the offers checkbox.
 */
@AndroidEntryPoint
class SignUpActivity : BaseActivity() {
    var binding: ActivitySignUpBinding? = null
    val viewModel: SignUpViewModel by viewModels()

    /** The picked date of birth (midnight, default time zone), set by BirthdayCallback kind 1. */
    var loadedAt: Long = 0L
    @JvmField
    var address: Address? = null
    var biometricUserName: String? = null
    var biometricPassword: String? = null

    private var addressLauncher: ActivityResultLauncher<Intent>? = null

    private val signUpObserver = Observer<Any?> { value ->
        val resource = value as Resource
        hideLoading()
        if (resource.status == Status.SUCCESS) {
            onAuthenticated(resource.data as AuthResponse?)
        } else {
            AnalyticsManager.dispatchEvent(LogEvent("Sign up", mapOf("Result" to "fail")))
            handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivitySignUpBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)

        addressLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 21)
        )

        viewBinding.firstNameInput.setHint(getString(R.string.hint_first_name))
        viewBinding.firstNameInput.emptyTextError = getString(R.string.error_empty_first_name)
        viewBinding.lastNameInput.setHint(getString(R.string.hint_last_name))
        viewBinding.lastNameInput.emptyTextError = getString(R.string.error_empty_last_name)
        viewBinding.emailInput.setHint(getString(R.string.hint_email))
        viewBinding.emailInput.emptyTextError = getString(R.string.label_recipient_email_validation_missing)
        viewBinding.passwordInput.setHint(getString(R.string.hint_password))
        viewBinding.passwordInput.emptyTextError = getString(R.string.error_enter_password)
        viewBinding.passwordInput.input?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        viewBinding.phoneInput.setHint(getString(R.string.hint_phone_number))
        viewBinding.phoneInput.emptyTextError = getString(R.string.error_valid_phone)
        viewBinding.offersCheckbox.setText(getString(R.string.label_hear_offers))
        viewBinding.offersCheckbox.getCheckbox().isChecked = intent.getBooleanExtra("isHearOffer", false)
        viewBinding.countryCodePicker.registerCarrierNumberEditText(viewBinding.phoneInput.input)
        viewBinding.countryCodePicker.setOnCountryChangeListener {
            viewBinding.dialCodeField.setValue(viewBinding.countryCodePicker.selectedCountryCodeWithPlus)
        }
        viewBinding.dialCodeField.setValue(viewBinding.countryCodePicker.selectedCountryCodeWithPlus)

        viewBinding.birthdayInput.setOnActionClickListener { pickDateOfBirth() }
        viewBinding.addressInput.setOnActionClickListener {
            addressLauncher?.launch(Intent(this, AddressAddActivity::class.java))
        }
        viewBinding.closeButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        viewBinding.signInButton.setOnClickListener {
            // Finishing sign-up means Back from sign-in does not return to it.
            startActivity(Intent(this, SignInActivity::class.java))
            finish()
        }
        viewBinding.registerButton.setOnClickListener { register() }

        viewModel.signUpResult.observe(this, signUpObserver)
    }

    private fun pickDateOfBirth() {
        val calendar = Calendar.getInstance()
        if (loadedAt != 0L) calendar.timeInMillis = loadedAt
        DatePickerDialog(
            this,
            { picker, year, month, day ->
                BirthdayCallback(this, 1).onDateChanged(picker, year, month, day)
                binding?.birthdayInput?.setValue(
                    SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date(loadedAt))
                )
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /** The delivery address picked on the address screen (kind 21). */
    fun setAddress(address: Address?) {
        this.address = address
        binding?.addressInput?.setValue(
            listOfNotNull(address?.addressLine1, address?.addressLine2, address?.eirCode)
                .filter { it.isNotBlank() }
                .joinToString(", ")
        )
    }

    /**
     * Checks every field, so all invalid fields show their errors at once; true when the form can
     * be sent.
     */
    fun validateInputs(): Boolean {
        val currentBinding = binding ?: return false
        var valid = currentBinding.firstNameInput.validate()
        valid = currentBinding.lastNameInput.validate() && valid
        valid = currentBinding.emailInput.validate() && valid
        valid = currentBinding.passwordInput.validate() && valid
        if (!currentBinding.countryCodePicker.isValidFullNumber) {
            currentBinding.phoneInput.showError(getString(R.string.error_valid_phone))
            valid = false
        }
        if (loadedAt == 0L) {
            currentBinding.birthdayInput.setErrorMessage(getString(R.string.error_empty_dob))
            valid = false
        }
        if (address == null) {
            currentBinding.addressInput.setErrorMessage(getString(R.string.hint_address))
            valid = false
        }
        return valid
    }

    fun register() {
        val currentBinding = binding ?: return
        if (!validateInputs()) return
        val email = currentBinding.emailInput.inputText.trim()
        val password = currentBinding.passwordInput.inputText
        biometricUserName = email
        biometricPassword = password
        val picked = address!!
        val addressBody = AddressRequestBody(
            AddressLine1 = picked.addressLine1,
            AddressLine2 = picked.addressLine2,
            AddressLine3 = picked.addressLine3,
            EirCode = picked.eirCode,
            ZipName = picked.zipName,
            EncodedDeliveryInstructions = picked.encodedDeliveryInstructions,
            DeliveryInstructions = picked.deliveryInstructions,
            Latitude = picked.latitude,
            Longitude = picked.longitude,
            IsPrimary = picked.isPrimary,
            CountryID = picked.countryID,
            Dependentlocality = picked.dependentlocality
        )
        val body = SignUpRequestBody(
            email,
            password,
            currentBinding.firstNameInput.inputText.trim(),
            currentBinding.lastNameInput.inputText.trim(),
            currentBinding.countryCodePicker.fullNumberWithPlus,
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(loadedAt)),
            null,
            null,
            currentBinding.offersCheckbox.getCheckbox().isChecked,
            null,
            getString(R.string.client_id),
            addressBody
        )
        showLoading()
        viewModel.register(body)
    }

    /** Registered and signed in: the caller refreshes with the new account. */
    fun onAuthenticated(response: AuthResponse?) {
        AnalyticsManager.dispatchEvent(LogEvent("Sign up", mapOf("Result" to "success")))
        response?.referMessage?.takeIf { it.isNotBlank() }?.let { showToast(it) }
        setResult(RESULT_OK)
        finish()
    }
}
