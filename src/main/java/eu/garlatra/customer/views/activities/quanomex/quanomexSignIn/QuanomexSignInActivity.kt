/*
 * Builds the log-in form and gives it two entry points into SignInViewModel. handlePrimaryClick
 * validates and submits the typed name and password, and handleOtherClick opens the biometric
 * prompt for the stored credentials. Both routes end in onSignInSuccess, which stores the user
 * name for later biometric use, flags the main data for refresh and restarts the task at
 * CalvaFenActivity. loginEmail, password and isBiometricLogin are set before a request and read
 * when it ends, so they must be assigned before the view model is called.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexSignIn

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.activity.BaseActivity
import app.biometric.BiometricAuthenticator
import app.callback.MultiRouteHandler
import app.callbacks2.LambdaDispatcher
import app.callbacks2.ResultObserver
import app.callbacks5.UserStorage
import app.login.SignInViewModel
import app.prefs.AppPreferences
import app.result.ActivityResultHandler
import app.result.LinkClickSpan
import app.result.SignInClickListener
import app.result.ViewModelLambda
import biometric.BiometricDialogConfig
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityQuanomexSignInBinding
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import fingerprint.BiometricCallback
import fingerprint.BiometricCryptoInit

/**
 * Log-in with user name (email or mobile number) and password, or with the biometric
 * credentials stored by an earlier log-in. The sign-in result is handled by ResultObserver kind 2,
 * the biometric prompt by MultiRouteHandler kind 15.
 */
@AndroidEntryPoint
class QuanomexSignInActivity : BaseActivity() {
    var binding: ActivityQuanomexSignInBinding? = null

    /**
     * The three ViewModelLambda instances follow ViewModelLazy's constructor order (store,
     * factory, extras), so kind 1 must supply the store, kind 0 the factory and kind 2 the
     * creation extras.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: Lazy<SignInViewModel> = ViewModelLazy(
        SignInViewModel::class,
        ViewModelLambda(this, 1) as () -> ViewModelStore,
        ViewModelLambda(this, 0) as () -> ViewModelProvider.Factory,
        ViewModelLambda(this, 2) as () -> CreationExtras
    )

    /** "Email" or "Phone", set while the user name is typed (LambdaDispatcher kind 2). */
    var loginType = "Email"
    var loginEmail: String? = null
    var password: String? = null
    var biometricUserName: String? = null
    var biometricUserPassword: String? = null
    /**
     * Picks the Provider name in trackSignIn. When true, it also stops onSignInSuccess from
     * overwriting the stored biometric user name.
     */
    var isBiometricLogin = false

    /** True when biometric log-in is set up already, so a successful log-in does not offer it. */
    var skipBiometricSetup = false

    /** Null on devices without biometric hardware; the biometric checkbox is hidden then. */
    var biometricHelper: BiometricAuthenticator? = null

    /**
     * Registered in onCreate, before the activity starts, as the Activity Result API requires.
     * Until then it is null, and handleSecondaryClick's safe call launches nothing.
     */
    private var forgotPasswordLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityQuanomexSignInBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)

        // Result 1000 from the forgot-password screen brings the user name back (kind 0).
        forgotPasswordLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 0)
        )

        viewBinding.loginInput.setHint(getString(R.string.hint_mobile_number_or_email))
        viewBinding.loginInput.emptyTextError = getString(R.string.error_enter_email_or_mobile)
        viewBinding.trackerView.setHint(getString(R.string.hint_password))
        viewBinding.trackerView.emptyTextError = getString(R.string.error_enter_password)
        // TYPE_CLASS_TEXT must be combined with the password variation for the field to mask what
        // is typed.
        viewBinding.trackerView.input?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // The same dispatcher is invoked on every text change of the user name field.
        val typeWatcher = LambdaDispatcher(this, 2)
        viewBinding.loginInput.setOnTextChangeListener { typeWatcher.invoke(it) }

        // Kept only where the device can authenticate with a strong biometric.
        biometricHelper = BiometricAuthenticator(this, BiometricCallback(BiometricCryptoInit(6), 4))
            .takeIf { it.canAuthenticate() }

        val storedUserName = AppPreferences.preferences?.getString("biometric_user_name", null)
        val storedPassword = AppPreferences.preferences?.getString("biometric_user_password", null)
        // skipBiometricSetup depends only on a stored password, while the biometric button also
        // needs a stored name and supported hardware. For example, with a name stored but no
        // password and with hardware present, the checkbox is shown and the button is hidden.
        skipBiometricSetup = storedPassword != null
        viewBinding.biometricCheckbox.visibility =
            if (biometricHelper == null || skipBiometricSetup) View.GONE else View.VISIBLE
        viewBinding.biometricSignInButton.visibility =
            if (biometricHelper != null && storedUserName != null && storedPassword != null) View.VISIBLE else View.GONE
        // The stored name pre-fills the field even without a password, because onSignInSuccess
        // saves it after every typed log-in.
        storedUserName?.let { viewBinding.loginInput.inputText = it }

        viewBinding.signInButton.setOnClickListener(SignInClickListener(this, 0))
        viewBinding.forgotPasswordButton.setOnClickListener(SignInClickListener(this, 2))
        viewBinding.closeButton.setOnClickListener(SignInClickListener(this, 3))
        viewBinding.helpButton.setOnClickListener(SignInClickListener(this, 4))
        viewBinding.biometricSignInButton.setOnClickListener(SignInClickListener(this, 5))

        val question = getString(R.string.label_no_account_question)
        val action = getString(R.string.label_sign_up)
        val signUpText = SpannableString("$question $action")
        // The span starts after the question and its one space, so only the sign-up action is
        // clickable. For a 20-character question, it covers index 21 to the end.
        signUpText.setSpan(
            LinkClickSpan(this, 0),
            question.length + 1,
            signUpText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.signUpLabel.text = signUpText
        // LinkMovementMethod is needed for the TextView to pass taps on to the clickable span.
        viewBinding.signUpLabel.movementMethod = LinkMovementMethod.getInstance()

        viewModel.value.authResult.observe(this, ResultObserver(this, 2))

        // The extras are checked in this order, so when both are set only the forced-email message
        // is shown.
        if (intent.getBooleanExtra("tag_is_force_email_logout", false)) {
            showErrorSnackbar(getString(R.string.label_force_email_logout))
        } else if (intent.getBooleanExtra("tag_is_system_logout", false)) {
            showErrorSnackbar(getString(R.string.label_session_expired))
        }
    }

    /** Log-in with the typed user name and password. */
    fun handlePrimaryClick() {
        val currentBinding = binding ?: return
        // Hides the error from an earlier attempt before a new one.
        currentBinding.errorLayout.visibility = View.GONE
        // Both fields show their errors, so validate runs for each.
        val nameValid = currentBinding.loginInput.validate()
        val passwordValid = currentBinding.trackerView.validate()
        if (!nameValid || !passwordValid) return
        // The user name is trimmed, but the password is sent exactly as typed, spaces included.
        loginEmail = currentBinding.loginInput.inputText.trim()
        password = currentBinding.trackerView.inputText
        // Marks a typed log-in, so onSignInSuccess saves the name and reports Email or Mobile.
        isBiometricLogin = false
        showLoading()
        // Both !! operands were assigned just above, so they cannot be null here.
        viewModel.value.signIn(getString(R.string.client_id), loginEmail!!, password!!)
    }

    /** Opens forgot password with the typed user name; the name comes back with result 1000. */
    fun handleSecondaryClick() {
        val intent = Intent(this, ForgotPasswordActivity::class.java)
        // The extra is null when binding is null, and the forgot-password screen then opens with
        // no name.
        intent.putExtra("tag_user_name", binding?.loginInput?.inputText?.trim())
        forgotPasswordLauncher?.launch(intent)
    }

    /** Biometric log-in with the stored credentials. */
    fun handleOtherClick() {
        val promptConfig = BiometricDialogConfig(
            this,
            getString(R.string.app_name),
            getString(R.string.label_biometrics_description),
            getString(R.string.label_biometrics_cancel),
            getString(R.string.label_quanomex_biometrics_subtitle),
            false,
            15
        )
        // Without biometric hardware, biometricHelper is null and nothing happens; onCreate hides
        // this button in that case.
        biometricHelper?.authenticate(promptConfig, MultiRouteHandler(this, 15))
    }

    fun trackEvent(source: String?, services: String?, needToCallReopenMethod: Boolean) {
        // Forwards all three arguments unchanged to openHelpChat and sends no event itself.
        openHelpChat(source, services, needToCallReopenMethod)
    }

    fun showErrorMessage(message: String?) {
        showErrorSnackbar(message)
    }

    /** The email of the account is not confirmed: sign-up continues with its verification step. */
    fun openEmailVerification(email: String?) {
        // Records the verification state for this email before starting sign-up. Log-in is then
        // closed, so Back does not return to it.
        UserStorage.saveVerificationState(true, email)
        startActivity(Intent(this, QuanomexSignUpActivity::class.java))
        finish()
    }

    /** Runs once the biometric set-up after a log-in has ended, whatever its outcome. */
    fun completeSignIn() {
        onSignInSuccess()
    }

    fun onSignInSuccess() {
        // Reports Biometric for a biometric log-in, else Mobile when loginType is "Phone", else
        // Email. For example, a typed number with loginType "Phone" logs Mobile.
        trackSignIn(if (isBiometricLogin) "Biometric" else if (loginType == "Phone") "Mobile" else "Email", "success")
        // A biometric log-in keeps the stored name as it is; a typed one replaces it with
        // loginEmail.
        if (!isBiometricLogin) {
            AppPreferences.preferences?.edit()?.putString("biometric_user_name", loginEmail)?.apply()
        }
        AppPreferences.preferences?.edit()?.putString("need_refresh_quanomex_main_data", "true")?.apply()
        val intent = Intent(this, CalvaFenActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes this screen and everything below it, so Back
        // from the main screen cannot return to log-in.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    companion object {
        const val MARKER = 0

        @JvmStatic
        fun trackSignIn(provider: String, result: String) {
            // Each call sends one "Log in" event with Provider and Result entries.
            AnalyticsManager.dispatchEvent(
                LogEvent("Log in", mapOf("Provider" to provider, "Result" to result))
            )
        }

        @JvmStatic
        fun logEvent(provider: String, result: String) {
            // Forwards unchanged to trackSignIn.
            trackSignIn(provider, result)
        }
    }
}
