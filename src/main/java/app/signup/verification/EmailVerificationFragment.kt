/*
 * Runs the screen where the user types a 4-character code sent to their email, or to their phone
 * when the login type is "Phone". onCreateView binds the layout. onViewCreated then reads the
 * arguments, may request a fresh code, starts the resend timer, registers three result observers
 * and collects the code input. A complete code goes to the view model as a password reset or as a
 * sign-up confirmation, chosen by the forgot-password flag, and showError toggles the error label
 * while the user types.
 */
package app.signup.verification

import base.BaseFragment
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.User
import app.tasks.ViewHelper
import analytics.AnalyticsManager
import analytics.LogEvent
import app.coroutines3.resendVerificationCodeSuspend
import app.ui.binding.SpecialRequestBinding
import app.prefs.AppPreferences
import util.ActivityUtils

/**
 * @desc use for verify the user from the email
 */
class EmailVerificationFragment : BaseFragment() {
    /**
     * Set in onCreateView; every method dereferences it with !!, so none may run before the view
     * is inflated.
     */
    var binding: SpecialRequestBinding? = null

    val viewModel: IdentityViewModel by viewModels()
    var userName: String = ""
    var loginType: String = ""
    /**
     * Sent as the "Screen" value of the screen-view analytics event; onViewCreated switches it to
     * "verify phone" for phone logins.
     */
    var screenName: String = "verify email"
    /**
     * Only one timer runs at a time: onViewCreated cancels any earlier timer before creating a new
     * one, and onDestroy cancels the last.
     */
    var resendTimer: ResendCountDownTimer? = null
    var isFromForgotPassword: Boolean = false
    var isFromLogIn: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_quanomex_email_verification, container, false).apply {
            binding = SpecialRequestBinding.bind(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        resendTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            // The fields are read only when the user-name key exists, otherwise they keep their
            // defaults. A missing string becomes the text "null" through toString, so a missing
            // LoginType falls to the email branch.
            if (arguments != null && requireArguments().containsKey("tag_user_name")) {
                userName = requireArguments().getString("tag_user_name").toString()
                loginType = requireArguments().getString("LoginType").toString()
                isFromForgotPassword = requireArguments().getBoolean("tag_is_from_forgot_password", false)
                isFromLogIn = requireArguments().getBoolean("tag_is_from_log_in", false)
                emailLabel.text = userName

            }
            val gson = Gson()
            // Gson returns null for a null string, so with no stored user the check below is
            // skipped.
            val string = AppPreferences.sharedPreferences?.getString("user_data_consumer", null)
            val userDataConsumer: User? = gson.fromJson(string, User::class.java)

            // Comparing to false also skips a null user or a null emailConfirmed; a code is
            // requested only when entering from log-in.
            if (userDataConsumer?.emailConfirmed == false) {
                if (isFromLogIn) {
                    requestVerificationCode()
                }
            }
            codeInput.apply {
                ActivityUtils.resetInput(editText)
                // The code sent here has 4 digits: the code input's boxes past the fourth are hidden.
                digitViews.drop(4).forEach { it.visibility = View.GONE }
                inputLayout.setOnLongClickListener(PasteCodeLongClickListener(this@EmailVerificationFragment,this@run))
            }
            if (loginType == "Phone") {
                titleLabel.text = getString(R.string.label_enter_code_that_we_send_to_your_phone)
                screenName = "verify phone"
            }
            // The resend button starts disabled each time the view is created, just before the
            // timer is replaced.
            resendButton.isEnabled = false
            resendTimer?.cancel()
            resendTimer = ResendCountDownTimer(this@EmailVerificationFragment)
            resendTimer?.start()
            AnalyticsManager.dispatchEvent(LogEvent("Sign up flow screen views", hashMapOf("Screen" to screenName)))
            // Observing with viewLifecycleOwner detaches the observers when the view is destroyed,
            // while the fragment and its view model may survive.
            viewModel.loginResult.observe(viewLifecycleOwner, primaryObserver)
            viewModel.verificationResult.observe(viewLifecycleOwner, secondaryObserver)
            viewModel.passwordResult.observe(viewLifecycleOwner, tertiaryObserver)
            viewLifecycleOwner.lifecycleScope.launch {
                codeInput.codeTextWatcherAsFlow.collect { editable ->
                    val code = editable?.toString() ?: ""
                    // Only exactly four characters submit: "1234" shows the loader and calls the
                    // view model, "12" shows the error, and "" clears it.
                    if (code.length == 4) {
                        showError("")
                        hostActivity.showLoading()
                        if (isFromForgotPassword) {
                            viewModel.performPasswordReset(userName, code, string = getString(R.string.client_id))
                        } else {
                            viewModel.confirmSignUpWithCredentials(userName, code, string = getString(R.string.client_id))
                        }
                    } else {
                        // The flow starts with the field's current text: an empty code (nothing
                        // typed yet, or cleared for a resend) shows no error.
                        showError(if (code.isEmpty()) "" else getString(R.string.str_your_security_code_should_be_4_digits))
                    }
                }
            }
            submitButton.setOnClickListener(VerificationClickListener(this@EmailVerificationFragment, 0))
            resendButton.setOnClickListener(VerificationClickListener(this@EmailVerificationFragment, 1))
            ViewHelper.applyPressEffect(submitButton, resendButton)
        }
    }

    /**
     * Created at construction, before onViewCreated registers them; indexes 0, 1 and 2 pair with
     * loginResult, verificationResult and passwordResult.
     */
    val primaryObserver = RegistrationResultObserver(this@EmailVerificationFragment, 0)
    val secondaryObserver = RegistrationResultObserver(this@EmailVerificationFragment, 1)
    val tertiaryObserver = RegistrationResultObserver(this@EmailVerificationFragment, 2)

    /**
     * Called while click on Resend code button, For be clear old input on editText
     */
    fun resendCode() {
        binding!!.run {
            ActivityUtils.resetInput(codeInput.editText)
            Toast.makeText(hostActivity, getString(R.string.label_resending_code), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows the loader and clears the input first. The forgot-password flow then signs in again
     * with callback index 2; other flows resend through callback index 0.
     */
    fun requestVerificationCode() {
        hostActivity.showLoading()
        binding!!.run {
            codeInput.text = ""
            if (isFromForgotPassword) {
                val clientId = getString(R.string.client_id)
                viewModel.repository.signInWithCredentials(userName, clientId, ResultCallback(viewModel, 2))
            } else {
                val clientId = getString(R.string.client_id)
                val onResult = ResultCallback(viewModel, 0)
                // A phone login passes userName as the first address argument with an empty
                // second, and an email login swaps them.
                val repository = viewModel.repository
                // Resends the code on a background coroutine
                Lh.M_2.d(
                    Lh.J_2.a(Sh.d_2.c), null, null,
                    { resendVerificationCodeSuspend(repository, if (loginType == "Phone") userName else "", if (loginType == "Phone") "" else userName, onResult) }, 3
                )
            }
        }
    }

    /**
     * Called while entering code for show error if the code entered is wrong
     *
     * @param error - the error message
     */
    fun showError(error: String?) {
        binding!!.run {
            // TextUtils.isEmpty treats null and "" alike; INVISIBLE keeps the label's layout
            // space, so the form does not shift.
            if (TextUtils.isEmpty(error)) {
                errorLabel.visibility = View.INVISIBLE
            } else {
                errorLabel.visibility = View.VISIBLE
                // The label always shows the fixed incorrect-code string; the passed message only
                // decides whether it is visible.
                errorLabel.text = getString(R.string.incorrect_code)
            }
        }
    }

    companion object {
        /**
         * Track sign up event
         *
         * @param action - action
         * @param status - status
         */
        fun trackSignUpEvent(action: String, status: String) {
            // Kept in the companion so callers can log a sign-up step without a fragment instance.
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    "Sign up (flow)",
                    hashMapOf("Action" to action, "Status" to status)
                )
            )
        }
    }
}
