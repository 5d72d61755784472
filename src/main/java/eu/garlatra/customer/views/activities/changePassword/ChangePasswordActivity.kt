package eu.garlatra.customer.views.activities.changePassword

import analytics.AnalyticsManager
import analytics.LogEvent
import app.changepassword.callbacks.ChangePasswordClickListener
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.activity.viewModels
import app.activity.BaseActivity
import app.biometric.BiometricAuthenticator
import app.callbacks2.ResultObserver
import app.changepassword.callbacks.ChangePasswordViewModel
import app.prefs.AppPreferences
import app.session.DialogHelper
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityChangePasswordBinding
import dagger.hilt.android.AndroidEntryPoint
import fingerprint.BiometricCallback
import fingerprint.BiometricCryptoInit

/**
 * Change of the account password (v7/identity/changepassword). The result is handled by
 * ResultObserver (its default kind): with biometric log-in on, the new password is stored after a
 * biometric prompt (MultiTypeHandler.onResult), then finishPasswordChange closes the screen.
 */
@AndroidEntryPoint
class ChangePasswordActivity : BaseActivity() {
    var binding: ActivityChangePasswordBinding? = null
    val viewModel: ChangePasswordViewModel by viewModels()

    var newPassword: String? = null

    /** Biometric log-in is set up and ticked: the new password replaces the stored one. */
    var biometricEnabled = false

    /** Null on devices without biometric hardware. */
    var biometricHelper: BiometricAuthenticator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityChangePasswordBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)

        val passwordType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        viewBinding.secondaryView.setHint(getString(R.string.hint_current_password))
        viewBinding.secondaryView.input?.inputType = passwordType
        viewBinding.contentView.setHint(getString(R.string.hint_new_password))
        viewBinding.contentView.input?.inputType = passwordType

        biometricHelper = BiometricAuthenticator(this, BiometricCallback(BiometricCryptoInit(6), 4))
            .takeIf { it.canAuthenticate() }
        val hasStoredPassword = AppPreferences.preferences?.getString("biometric_user_password", null) != null
        viewBinding.biometricCheckbox.setText(getString(R.string.label_enable_biometric_log_in))
        viewBinding.biometricCheckbox.getCheckbox().isChecked = hasStoredPassword
        viewBinding.biometricCheckbox.visibility = if (biometricHelper == null) View.GONE else View.VISIBLE
        biometricEnabled = biometricHelper != null && hasStoredPassword
        viewBinding.biometricCheckbox.getCheckbox().setOnCheckedChangeListener { _, checked ->
            biometricEnabled = biometricHelper != null && checked
        }

        // Kind 0 goes back; kind 1 checks both fields and sends the change (PasswordChangeAction).
        viewBinding.backButton.setOnClickListener(ChangePasswordClickListener(this, 0))
        viewBinding.saveButton.setOnClickListener(ChangePasswordClickListener(this, 1))

        viewModel.state.observe(this, ResultObserver(this, 24))
    }

    /** ChangePasswordResultHandler: the change is over. */
    fun handleResult() {
        finishPasswordChange()
    }

    /** The password was changed and no biometric step follows. */
    fun onPasswordChanged() {
        finishPasswordChange()
    }

    /** Ends the change, after the biometric step when there was one. */
    fun finishPasswordChange() {
        AnalyticsManager.dispatchEvent(LogEvent("Account details", mapOf("Action" to "change pass success")))
        // The screen closes at once: a toast, not its own popup, stays for the user to read.
        DialogHelper.showToast(this, getString(R.string.label_password_changed))
        setResult(RESULT_OK)
        finish()
    }
}
