package eu.garlatra.customer.views.activities.signIn

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.activity.viewModels
import app.activity.BaseActivity
import app.biometric.BiometricAuthenticator
import app.callbacks2.ResultObserver
import app.login.SignInViewModel
import app.prefs.AppPreferences
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivitySignInBinding
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import fingerprint.BiometricCallback
import fingerprint.BiometricCryptoInit

/**
 * Shop log-in with user name and password. The result is handled by ResultObserver kind 16: it
 * offers biometric log-in when the checkbox (footerView) is ticked, then calls onSignInSuccess.
 * The caller (cart, main screen, sign-up) gets RESULT_OK when the user is signed in.
 */
@AndroidEntryPoint
class SignInActivity : BaseActivity() {
    var binding: ActivitySignInBinding? = null
    val viewModel: Lazy<SignInViewModel> = viewModels()

    var loginEmail: String? = null
    var password: String? = null
    var biometricUserName: String? = null
    var biometricUserPassword: String? = null
    var isBiometricLogin = false

    /** True when biometric log-in is set up already, so a successful log-in does not offer it. */
    var skipBiometricSetup = false

    /** Null on devices without biometric hardware; the biometric checkbox is hidden then. */
    var biometricHelper: BiometricAuthenticator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivitySignInBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)

        viewBinding.loginInput.setHint(getString(R.string.hint_mobile_number_or_email))
        viewBinding.loginInput.emptyTextError = getString(R.string.error_enter_email_or_mobile)
        viewBinding.passwordInput.setHint(getString(R.string.hint_password))
        viewBinding.passwordInput.emptyTextError = getString(R.string.error_enter_password)
        viewBinding.passwordInput.input?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        viewBinding.footerView.setText(getString(R.string.label_enable_biometric_log_in))

        biometricHelper = BiometricAuthenticator(this, BiometricCallback(BiometricCryptoInit(6), 4))
            .takeIf { it.canAuthenticate() }
        val storedUserName = AppPreferences.preferences?.getString("biometric_user_name", null)
        skipBiometricSetup = AppPreferences.preferences?.getString("biometric_user_password", null) != null
        viewBinding.footerView.visibility =
            if (biometricHelper == null || skipBiometricSetup) View.GONE else View.VISIBLE
        // A user name handed over by the caller (email sign-in) wins over the stored one.
        (intent.getStringExtra("tag_user_name") ?: storedUserName)?.let { viewBinding.loginInput.inputText = it }

        viewBinding.closeButton.setOnClickListener { finish() }
        viewBinding.signInButton.setOnClickListener { signIn() }
        viewBinding.forgotPasswordButton.setOnClickListener { openForgotPassword() }
        viewBinding.signUpButton.setOnClickListener {
            startActivity(Intent(this, SignUpActivity::class.java))
            finish()
        }

        viewModel.value.authResult.observe(this, ResultObserver(this, 16))
    }

    /** Log-in with the typed user name and password (connect/token, password grant). */
    fun signIn() {
        val currentBinding = binding ?: return
        // Both fields show their errors, so validate runs for each.
        val nameValid = currentBinding.loginInput.validate()
        val passwordValid = currentBinding.passwordInput.validate()
        if (!nameValid || !passwordValid) return
        loginEmail = currentBinding.loginInput.inputText.trim()
        password = currentBinding.passwordInput.inputText
        biometricUserName = loginEmail
        biometricUserPassword = password
        isBiometricLogin = false
        showLoading()
        viewModel.value.signIn(getString(R.string.client_id), loginEmail!!, password!!)
    }

    /** Forgot password, prefilled with the typed user name. */
    fun openForgotPassword() {
        val intent = Intent(this, ForgotPasswordActivity::class.java)
        intent.putExtra("tag_user_name", binding?.loginInput?.inputText?.trim())
        startActivity(intent)
    }

    fun showErrorMessage(message: String?) {
        showErrorSnackbar(message)
    }

    fun onSignInSuccess() {
        trackSignIn(if (isBiometricLogin) "Biometric" else "Email", "success")
        if (!isBiometricLogin) {
            AppPreferences.preferences?.edit()?.putString("biometric_user_name", loginEmail)?.apply()
        }
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        /** The same "Log in" event as the club's sign-in. */
        @JvmStatic
        fun trackSignIn(provider: String, result: String) = QuanomexSignInActivity.trackSignIn(provider, result)

        @JvmStatic
        fun logEvent(provider: String, result: String) = QuanomexSignInActivity.trackSignIn(provider, result)
    }
}
