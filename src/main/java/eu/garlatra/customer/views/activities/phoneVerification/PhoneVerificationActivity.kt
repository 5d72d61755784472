package eu.garlatra.customer.views.activities.phoneVerification

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.callbacks2.ClickDispatcher
import app.coroutines3.StringRequestJob
import app.phoneverification.PhoneVerificationClickListener
import app.phoneverification.PhoneVerificationObserver
import app.phoneverification.PhoneVerificationViewModel
import app.phoneverification.VerificationResultHandler
import app.result.LinkClickSpan
import com.quanomex.valueclubcard.R
import databinding.PhoneVerificationBinding
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.domain.models.AvailableCountry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Verifies a mobile number: the number (country picker and phone field; ClickDispatcher kind 6
 * checks it and calls sendVerificationCode), then the code sent by SMS. "Change number"
 * (LinkClickSpan kind 6) goes back to the number. The caller gets 70 with "arg_result" 1 once
 * verified (PhoneVerificationObserver), and 70 alone when the user leaves (BackPressHandler kind 16).
 */
@AndroidEntryPoint
class PhoneVerificationActivity : BaseActivity() {
    var binding: PhoneVerificationBinding? = null
    val viewModel: PhoneVerificationViewModel by viewModels()

    /** The number with "+" and the country code, set before the code is sent. */
    var phoneNumber: String? = null

    /** The countries the picker offers (PhoneVerificationObserver kind 0 fills it). */
    val availableCountries = mutableListOf<AvailableCountry>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = PhoneVerificationBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 16))
        viewBinding.backButton.setOnClickListener(PhoneVerificationClickListener(this, 0))

        viewBinding.countryCodePicker.registerCarrierNumberEditText(viewBinding.editPhone.input)
        viewBinding.inputPhone.setValue(viewBinding.countryCodePicker.selectedCountryCodeWithPlus)
        viewBinding.countryCodePicker.setOnCountryChangeListener {
            viewBinding.inputPhone.setValue(viewBinding.countryCodePicker.selectedCountryCodeWithPlus)
        }
        viewBinding.editPhone.setHint(getString(R.string.hint_phone_number))
        viewBinding.editPhone.validationTextError = getString(R.string.error_valid_phone)
        viewBinding.codeInput.setHint(getString(R.string.hint_verification_code))
        viewBinding.codeInput.emptyTextError = getString(R.string.label_incorrect_code_format_error)

        viewBinding.sendButton.setOnClickListener(ClickDispatcher(6, this, viewBinding))
        viewBinding.verifyButton.setOnClickListener(PhoneVerificationClickListener(this, 2))
        val change = SpannableString(getString(R.string.label_change_number))
        change.setSpan(LinkClickSpan(this, 6), 0, change.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.changeNumberLabel.text = change
        viewBinding.changeNumberLabel.movementMethod = LinkMovementMethod.getInstance()

        // The events go by VerificationResultHandler's index, whatever their names: the code check
        // (PhoneVerificationClickListener) posts with index 0, the code sending with 2, so the
        // countries take index 1.
        viewModel.countriesResult.observe(this, PhoneVerificationObserver(this, 2))
        viewModel.sendCodeResult.observe(this, PhoneVerificationObserver(this, 1))
        viewModel.verificationResult.observe(this, PhoneVerificationObserver(this, 0))
        viewModel.availableCountryUseCase.getAvailableCountries(
            2, getString(R.string.client_id), VerificationResultHandler(viewModel, 1)::invoke
        )
    }

    /** Sends the SMS code to phoneNumber (v7/Twilio/SendPhoneVerificationCode). */
    fun sendVerificationCode() {
        val number = phoneNumber ?: return
        showLoading()
        val job = StringRequestJob(viewModel.phoneVerificationUseCase, number, VerificationResultHandler(viewModel, 2))
        CoroutineScope(Dispatchers.IO).launch { job.execute() }
    }

    /** The code was sent: the code step replaces the number step. */
    fun showCodeEntry() {
        binding?.let {
            it.containerLayout.visibility = View.GONE
            it.footerContainer.visibility = View.VISIBLE
            it.codeLabel.text = getString(R.string.label_enter_code_sent_to) + " " + phoneNumber
        }
    }

    /** The resend click (outside the countdown): the code is sent again. */
    fun startResendCountdown() {
        sendVerificationCode()
    }

    fun handleResult(message: String?, code: Int?, url: String?, source: String?, show: Boolean) {
        handleNetworkError(message, code, url, source, show)
    }

    fun trackEvent(source: String?, services: String?, needToCallReopenMethod: Boolean) {
        openHelpChat(source, services, needToCallReopenMethod)
    }
}
