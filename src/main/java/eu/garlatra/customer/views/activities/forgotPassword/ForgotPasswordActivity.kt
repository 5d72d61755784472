package eu.garlatra.customer.views.activities.forgotPassword

import analytics.AnalyticsManager
import analytics.LogEvent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.callbacks5.UserStorage
import app.forms.AppUtils
import app.hilt.fragments.ForgotPasswordFragment
import app.prefs.AppPreferences
import app.signup.verification.EmailVerificationFragment
import createnewpassword.CreateNewPasswordFragment
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityForgotPasswordBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Password reset: the user name (mobile number or email) that gets the code
 * (ForgotPasswordFragment), then the code (EmailVerificationFragment), then the new password.
 * The user name goes back to log-in with result 1000.
 */
@AndroidEntryPoint
class ForgotPasswordActivity : BaseActivity() {
    var binding: ActivityForgotPasswordBinding? = null

    var userName: String? = null

    /** "Phone" or "Email": how the code is sent. */
    var resetMethod: String = "Email"
    val verificationType: String
        get() = resetMethod

    /** Set once the new password is saved; back then leaves instead of returning to the code. */
    var passwordReset = false
    val isPasswordReset: Boolean
        get() = passwordReset

    var forgotFragment: ForgotPasswordFragment? = null
    var verifyFragment: Fragment? = null

    /** True while a pending code step is reopened, when no new code is sent. */
    private var reopeningVerification = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 10))
        viewBinding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        userName = intent.getStringExtra("tag_user_name")
        setToolbarTitle(getString(R.string.label_forgot_password_header))
        forgotFragment = ForgotPasswordFragment()
        replaceFragment(R.id.container_activity_forgot_password, forgotFragment!!, true)
    }

    fun setToolbarTitle(title: String) {
        binding?.titleLabel?.text = title
    }

    fun showSuccessMessage(message: String) {
        showToast(message)
    }

    /** The code was sent to userName: shows the code step and keeps it pending until done. */
    fun openVerifyCode() {
        val name = userName ?: return
        resetMethod = if (AppUtils.isValidEmail(name)) "Email" else "Phone"
        if (!reopeningVerification) trackStep("send code", "success", if (resetMethod == "Phone") "Mobile" else "Email")
        UserStorage.saveVerificationState(true, name)
        AppPreferences.preferences?.edit()?.putString("is_verification_from_forgot_password", "true")?.apply()
        setToolbarTitle(
            getString(if (resetMethod == "Phone") R.string.title_verify_phone else R.string.title_verify_email)
        )
        val fragment = EmailVerificationFragment()
        fragment.arguments = Bundle().apply {
            putString("tag_user_name", name)
            putString("LoginType", resetMethod)
            putBoolean("tag_is_from_forgot_password", true)
        }
        verifyFragment = fragment
        replaceFragment(R.id.container_activity_forgot_password, fragment, false)
    }

    /** The code is right: the new password step, with the user name and the code. */
    fun openNewPassword(userName: String, code: String) {
        setToolbarTitle(getString(R.string.label_create_new_password))
        val fragment = CreateNewPasswordFragment()
        fragment.arguments = Bundle().apply {
            putString("tag_user_name", userName)
            putString("tag_code", code)
        }
        replaceFragment(R.id.container_activity_forgot_password, fragment, false)
    }

    /** A reset left pending: the code step opens again for the stored user name. */
    fun openVerificationScreen() {
        reopeningVerification = true
        try {
            openVerifyCode()
        } finally {
            reopeningVerification = false
        }
    }

    companion object {
        @JvmStatic
        fun trackStep(step: String, result: String, method: String) {
            AnalyticsManager.dispatchEvent(
                LogEvent("Forgot password", mapOf("Step" to step, "Result" to result, "Method" to method))
            )
        }
    }
}
