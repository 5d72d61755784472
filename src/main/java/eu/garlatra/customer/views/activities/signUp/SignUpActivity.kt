package eu.garlatra.customer.views.activities.signUp

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.activity.BaseActivity
import app.biometric.BiometricAuthenticator
import app.checkout.CheckoutOptionsSheet
import app.dialogs.Callback2
import app.dialogs.DateOfBirthPickerDialog
import app.result.ActivityResultHandler
import app.session.BirthdayCallback
import app.session.DateValidator
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivitySignUpBinding
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.MediaSource
import fingerprint.BiometricCallback
import fingerprint.BiometricCryptoInit
import signup2.CountryCodeSheetAction
import signup2.SignUpClickListener
import signup2.SignUpObserver
import signup2.SignUpViewModel2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Shop registration (v7/identity/Register): names, email, password, mobile number with the
 * country's dial code, date of birth, the delivery address (picked on AddressAddActivity,
 * ActivityResultHandler kind 21), referral code and how the user heard of the shop. Opened for a
 * result by the main screen and the cart; "isHearOffer" preticks the marketing consent. The form's
 * clicks are SignUpClickListener's, its results SignUpObserver's (signup2).
 */
@AndroidEntryPoint
class SignUpActivity : BaseActivity() {
    var binding: ActivitySignUpBinding? = null
    private val signUpViewModel: SignUpViewModel2 by viewModels()

    /** The picked date of birth (midnight, default time zone), set by BirthdayCallback kind 1. */
    var loadedAt: Long = 0L
    @JvmField
    var address: Address? = null
    var biometricUserName: String? = null
    var biometricPassword: String? = null

    /** The countries a phone number may be from (SignUpObserver kind 1); the dial-code sheet lists them. */
    val pendingErrors = ArrayList<AvailableCountry>()
    /** The ways of hearing about the shop (SignUpObserver kind 2); the media-source sheet lists them. */
    val pendingResults = ArrayList<MediaSource>()
    var selectedIndex = -1
    /** SocialSourceID of the picked media source. */
    var requestCode: Int? = null

    var datePicker: DateOfBirthPickerDialog? = null
    var verificationHelper: CheckoutOptionsSheet? = null
    var fingerprintHelper: BiometricAuthenticator? = null
    var activityLauncher: ActivityResultLauncher<Intent>? = null

    fun getViewModel(): SignUpViewModel2 = signUpViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivitySignUpBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)

        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 21)
        )
        verificationHelper = CheckoutOptionsSheet().apply { onPick = ::onMediaSourcePicked }
        fingerprintHelper = BiometricAuthenticator(this, BiometricCallback(BiometricCryptoInit(6), 4))

        viewBinding.inputActivitySignupFirstName.setHint(getString(R.string.hint_first_name))
        viewBinding.inputActivitySignupFirstName.emptyTextError = getString(R.string.error_empty_first_name)
        viewBinding.inputActivitySignupLastName.setHint(getString(R.string.hint_last_name))
        viewBinding.inputActivitySignupLastName.emptyTextError = getString(R.string.error_empty_last_name)
        viewBinding.inputActivitySignupEmail.setHint(getString(R.string.hint_email))
        viewBinding.inputActivitySignupEmail.emptyTextError = getString(R.string.label_recipient_email_validation_missing)
        viewBinding.inputActivitySignupPassword.setHint(getString(R.string.hint_password))
        viewBinding.inputActivitySignupPassword.emptyTextError = getString(R.string.error_enter_password)
        viewBinding.inputActivitySignupPassword.input?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        viewBinding.inputActivitySignupPhone.setHint(getString(R.string.hint_phone_number))
        viewBinding.inputActivitySignupPhone.emptyTextError = getString(R.string.error_valid_phone)
        viewBinding.inputActivitySignupReferral.setHint(getString(R.string.hint_referral_code))
        viewBinding.checkboxActivitySignupConsent.setText(getString(R.string.label_hear_offers))
        viewBinding.checkboxActivitySignupConsent.getCheckbox().isChecked = intent.getBooleanExtra("isHearOffer", false)
        viewBinding.checkboxActivitySignupBiometrics.setText(getString(R.string.label_enable_biometric_log_in))
        // Offered only where the device can authenticate, as on the email sign-up step.
        if (fingerprintHelper?.canAuthenticate() == true) {
            viewBinding.checkboxActivitySignupBiometrics.visibility = View.VISIBLE
        }
        viewBinding.countryCodePicker.registerCarrierNumberEditText(viewBinding.inputActivitySignupPhone.input)

        datePicker = DateOfBirthPickerDialog(this, defaultBirthday(), BirthdayCallback(this, 1), DateValidator(2), true).apply {
            listener = Callback2 { setDateOfBirth(loadedAt) }
        }
        viewBinding.inputActivitySignupDialCode.setOnActionClickListener(CountryCodeSheetAction(0, this))
        viewBinding.inputActivitySignupBirthday.setOnActionClickListener(CountryCodeSheetAction(1, this))
        viewBinding.actionActivitySignupBack.setOnClickListener(SignUpClickListener(0, this))
        viewBinding.actionActivitySignupSignIn.setOnClickListener(SignUpClickListener(1, this))
        val formClicks = SignUpClickListener(2, this)
        viewBinding.actionActivitySignupRegister.setOnClickListener(formClicks)
        viewBinding.labelActivitySignupMediastore.setOnClickListener(formClicks)
        viewBinding.labelActivitySignupPostcode.setOnClickListener(formClicks)

        signUpViewModel.signUpResult.observe(this, SignUpObserver(0, this))
        signUpViewModel.countriesResult.observe(this, SignUpObserver(1, this))
        signUpViewModel.mediaSourcesResult.observe(this, SignUpObserver(2, this))
        signUpViewModel.getAvailableCountries(getString(R.string.client_id))
        signUpViewModel.getMediaSources()
    }

    /** The picker opens 18 years back unless a date was picked. */
    private fun defaultBirthday(): Long {
        if (loadedAt != 0L) return loadedAt
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -18)
        return calendar.timeInMillis
    }

    /** Shows the picked date; the tag keeps it in the form the request sends. */
    fun setDateOfBirth(millis: Long) {
        binding?.inputActivitySignupBirthday?.let {
            it.setValue(SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date(millis)))
            it.tag = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(millis))
        }
    }

    /** The delivery address picked on the address screen (kind 21). */
    fun setAddress(address: Address?) {
        this.address = address
        binding?.labelActivitySignupPostcode?.setValue(
            listOfNotNull(address?.addressLine1, address?.addressLine2, address?.eirCode)
                .filter { it.isNotBlank() }
                .joinToString(", ")
        )
    }

    /** Re-checks the address once one is picked (ActivityResultHandler kind 21). */
    fun validateInputs(): Boolean = address != null

    /** A row of the media-source sheet was tapped. */
    fun onMediaSourcePicked(index: Int) {
        selectedIndex = index
        requestCode = pendingResults[index].id
        binding?.labelActivitySignupMediastore?.text = pendingResults[index].name
    }

    /** Scrolls to the first invalid field only (first is false once one was scrolled to). */
    fun scrollToView(view: View, first: Boolean) {
        val scroll = binding?.scrollActivitySignup ?: return
        if (first) scroll.post { scroll.smoothScrollTo(0, view.top) }
    }

    fun onSignUpResult(response: AuthResponse?) {
        onAuthenticated(response)
    }

    /** Registered and signed in: the caller refreshes with the new account. */
    fun onAuthenticated(response: AuthResponse?) {
        hideLoading()
        trackSignUp("success", false)
        response?.referMessage?.takeIf { it.isNotBlank() }?.let { showToast(it) }
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        fun trackSignUp(result: String, social: Boolean) {
            AnalyticsManager.dispatchEvent(LogEvent("Sign up", mapOf("Result" to result)))
        }
    }
}
