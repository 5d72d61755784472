/*
 * Runs email sign-up in one container. onCreate either resumes a pending verification read from
 * AppPreferences or shows EmailSignUpFragment. continueWithEmail sends the email and password to
 * SignUpViewModel, and registerObserver moves on to openVerification when uiState reports SUCCESS.
 * The email field is shared between the two: continueWithEmail stores the trimmed value and the
 * observer reads it back. openVerification records the pending state through UserStorage before it
 * shows the code step.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.callbacks5.UserStorage
import app.forms.AppUtils
import app.prefs.AppPreferences
import app.resource.Resource
import app.signup.email.EmailSignUpFragment
import app.signup.email.SignUpViewModel
import app.signup.verification.EmailVerificationFragment
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityQuanomexSignUpBinding
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

/**
 * Email sign-up: the email and password step (EmailSignUpFragment), then the code sent to the
 * email (EmailVerificationFragment). A verification left pending opens straight at the code step.
 */
@AndroidEntryPoint
class QuanomexSignUpActivity : BaseActivity() {
    var binding: ActivityQuanomexSignUpBinding? = null
    val viewModel: SignUpViewModel by viewModels()

    var email: String? = null
    var emailSignUpFragment: EmailSignUpFragment? = null
    var verificationFragment: EmailVerificationFragment? = null

    /** Result of the registration (v7/identity/Register2). */
    private val registerObserver = Observer<Any?> { value ->
        val resource = value as Resource
        // Loading is hidden for every result, success or failure, because continueWithEmail showed
        // it before the request.
        hideLoading()
        if (resource.status == Status.SUCCESS) {
            // Uses the email kept by continueWithEmail, not a value from the resource, so a
            // success that arrives while email is null opens no step.
            email?.let { openVerification(it) }
        } else {
            showErrorSnackbar(resource.message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityQuanomexSignUpBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 5))
        viewBinding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        viewModel.uiState.observe(this, registerObserver)

        // Both reads must match: the flag must be exactly the string "true" and a user name must
        // be stored. If AppPreferences.preferences is null, both reads give null and the sign-up
        // form is shown.
        val pendingUserName = AppPreferences.preferences?.getString("user_name_for_verification", null)
        if (AppPreferences.preferences?.getString("is_need_to_open_verification", null) == "true" &&
            pendingUserName != null
        ) {
            openVerification(pendingUserName)
        } else {
            viewBinding.titleLabel.text = getString(R.string.label_sign_up)
            // The form fragment is kept because continueWithEmail reads the password from it and
            // openVerification checks it for null.
            emailSignUpFragment = EmailSignUpFragment()
            replaceFragment(R.id.container_activity_quanomex_sign_up, emailSignUpFragment!!, true)
        }
    }

    /** Registers the account with the email and the password typed in the email step. */
    fun continueWithEmail(email: String) {
        // The trimmed email is stored before either early return below, so a later success result
        // still finds it.
        this.email = email.trim()
        // Returns without registering when there is no form fragment, for example when onCreate
        // opened straight at the code step, or when the password field or its text is null.
        val signUpFragment = emailSignUpFragment ?: return
        val password = (signUpFragment.fragment?.titleView as CustomTextInputEditText?)?.inputText ?: return
        signUpFragment.password = password
        showLoading()
        // this.email was assigned two lines above, so the !! cannot fail here.
        viewModel.registerWithEmail(this.email!!, password)
    }

    /** Shows the code step for the user name; the pending state lets an interrupted sign-up resume. */
    fun openVerification(userName: String) {
        UserStorage.saveVerificationState(true, userName)
        binding?.titleLabel?.text = getString(R.string.title_verify_email)
        val fragment = EmailVerificationFragment()
        fragment.arguments = Bundle().apply {
            putString("tag_user_name", userName)
            // LoginType is "Email" when AppUtils.isValidEmail accepts the user name, else "Phone",
            // as for a mobile number resumed from preferences.
            putString("LoginType", if (AppUtils.isValidEmail(userName)) "Email" else "Phone")
        }
        verificationFragment = fragment
        // The third argument is true only when no email form was created, that is when this is the
        // first fragment after a resumed verification. This matches the true that onCreate passes
        // for its first step.
        replaceFragment(R.id.container_activity_quanomex_sign_up, fragment, emailSignUpFragment == null)
    }
}
