package eu.garlatra.customer.views.activities.phoneVerification

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.callbacks2.ClickDispatcher
import app.phoneverification.PhoneVerificationViewModel
import app.resource.Resource
import app.result.LinkClickSpan
import com.quanomex.valueclubcard.R
import databinding.PhoneVerificationBinding
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.domain.models.Status

/**
 * Verifies a mobile number: the number (country picker and phone field; ClickDispatcher kind 6
 * checks it and calls sendVerificationCode), then the code sent by SMS. "Change number"
 * (LinkClickSpan kind 6) goes back to the number. The caller gets RESULT_OK with
 * "tag_phone_number" once verified, and 70 when the user leaves (BackPressHandler kind 16).
 */
@AndroidEntryPoint
class PhoneVerificationActivity : BaseActivity() {
    var binding: PhoneVerificationBinding? = null
    val viewModel: PhoneVerificationViewModel by viewModels()

    /** The number with "+" and the country code, set before the code is sent. */
    var phoneNumber: String? = null

    private val sendCodeObserver = Observer<Resource> { result ->
        hideLoading()
        if (result.status == Status.SUCCESS) {
            binding?.let {
                it.containerLayout.visibility = View.GONE
                it.footerContainer.visibility = View.VISIBLE
                it.codeLabel.text = getString(R.string.label_enter_code_sent_to) + " " + phoneNumber
            }
        } else {
            handleNetworkError(result.message, result.code, result.url, result.source, true)
        }
    }

    private val verificationObserver = Observer<Resource> { result ->
        hideLoading()
        if (result.status == Status.SUCCESS) {
            showToast(getString(R.string.label_phone_verified))
            setResult(RESULT_OK, Intent().putExtra("tag_phone_number", phoneNumber))
            finish()
        } else {
            binding?.primaryInput?.showError(result.message ?: getString(R.string.incorrect_code))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = PhoneVerificationBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 16))
        viewBinding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        viewBinding.countryCodePicker.registerCarrierNumberEditText(viewBinding.editPhone.input)
        viewBinding.inputPhone.setValue(viewBinding.countryCodePicker.selectedCountryCodeWithPlus)
        viewBinding.countryCodePicker.setOnCountryChangeListener {
            viewBinding.inputPhone.setValue(viewBinding.countryCodePicker.selectedCountryCodeWithPlus)
        }
        viewBinding.editPhone.setHint(getString(R.string.hint_phone_number))
        viewBinding.editPhone.validationTextError = getString(R.string.error_valid_phone)
        viewBinding.primaryInput.setHint(getString(R.string.hint_verification_code))
        viewBinding.primaryInput.emptyTextError = getString(R.string.label_incorrect_code_format_error)

        viewBinding.sendButton.setOnClickListener(ClickDispatcher(6, this, viewBinding))
        viewBinding.verifyButton.setOnClickListener { verifyCode() }
        val change = SpannableString(getString(R.string.label_change_number))
        change.setSpan(LinkClickSpan(this, 6), 0, change.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.changeNumberLabel.text = change
        viewBinding.changeNumberLabel.movementMethod = LinkMovementMethod.getInstance()

        viewModel.sendCodeResult.observe(this, sendCodeObserver)
        viewModel.verificationResult.observe(this, verificationObserver)
    }

    /** Sends the SMS code to phoneNumber. */
    fun sendVerificationCode() {
        val number = phoneNumber ?: return
        showLoading()
        viewModel.sendCode(number)
    }

    fun verifyCode() {
        val currentBinding = binding ?: return
        val number = phoneNumber ?: return
        if (!currentBinding.primaryInput.validate()) return
        showLoading()
        viewModel.verifyCode(number, currentBinding.primaryInput.inputText.trim())
    }
}
