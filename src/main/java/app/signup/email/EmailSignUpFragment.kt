/*
 * Screen for the email-and-password step of sign-up. onCreateView must run first, because it fills
 * the binding that every other method dereferences with !!. onViewCreated subscribes to the view
 * model's results and sets up the terms and log-in links. It also attaches validators to both
 * inputs and shows the biometric checkbox only when the device can authenticate. Each edit to
 * either input goes through updateSubmitButton. The host activity then takes over through
 * submitSignUp and onAccountCreated.
 */
package app.signup.email

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.biometric.BiometricAuthenticator
import app.callbacks2.ClickDispatcher
import app.callbacks2.ResultObserver
import app.forms.AppUtils
import app.result.LinkClickSpan
import app.tasks.ViewHelper
import app.ui.binding.MultiLayoutBinding
import com.quanomex.valueclubcard.R
import createnewpassword.FieldTextWatcher
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.PasswordStrengthIndicator
import fingerprint.BiometricCallback
import fingerprint.BiometricCryptoInit
import views.ViewFinder as ViewLookup
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.crypto.KeyGenerator

class EmailSignUpFragment : BaseSignUpFragment() {
    var email: String? = null
    /**
     * Holds the view binding. It is null until onCreateView succeeds.
     */
    var fragment: MultiLayoutBinding? = null
    /**
     * Set in onViewCreated and kept for the fragment's lifetime.
     */
    var biometrics: BiometricAuthenticator? = null
    var password: String? = null
    private val viewModel: SignUpViewModel by viewModels()
    val stateObserver: ResultObserver = ResultObserver(this, 6)

    companion object {
        @JvmStatic
        fun trackPopUpClick(fragment: EmailSignUpFragment, action: String) {
            AnalyticsManager.logEvent(
                LogEvent("Pop Up Click", mapOf("Screen" to "Create Account", "Action" to action))
            )
        }

        @JvmStatic
        fun trackSignUpStatus(status: String) {
            AnalyticsManager.logEvent(
                LogEvent("Sign up (flow)", mapOf("Action" to "register email username", "Status" to status))
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewInflate = inflater.inflate(R.layout.fragment_quanomex_email_sign_up, container, false)
        // i always holds the id of the most recent lookup. If the email input is missing, for
        // example, i is the email input id and the exception names that view.
        var i = R.id.action_fragment_quanomex_sign_up_email_next
        val button = ViewLookup.findChildView(viewInflate, i) as Button?
        if (button != null) {
            i = R.id.input_fragment_quanomex_email_sign_up_email
            val customTextInputEditText = ViewLookup.findChildView(viewInflate, i) as CustomTextInputEditText?
            if (customTextInputEditText != null) {
                i = R.id.input_fragment_quanomex_email_sign_up_password
                val customTextInputEditText2 = ViewLookup.findChildView(viewInflate, i) as CustomTextInputEditText?
                if (customTextInputEditText2 != null) {
                    i = R.id.label_fragment_quanomex_sign_up_already_authorised
                    val textView = ViewLookup.findChildView(viewInflate, i) as TextView?
                    if (textView != null) {
                        i = R.id.label_fragment_quanomex_sign_upe_email_terms
                        val textView2 = ViewLookup.findChildView(viewInflate, i) as TextView?
                        if (textView2 != null) {
                            i = R.id.layout_activity_sign_up_fingerprint
                            val customCheckbox = ViewLookup.findChildView(viewInflate, i) as CustomCheckbox?
                            if (customCheckbox != null) {
                                i = R.id.linearLayout2
                                val linearLayout = ViewLookup.findChildView(viewInflate, i) as LinearLayout?
                                if (linearLayout != null) {
                                    i = R.id.password_validation_fragment_quanomex_email_sign_up
                                    val passwordStrengthIndicator = ViewLookup.findChildView(viewInflate, i) as PasswordStrengthIndicator?
                                    if (passwordStrengthIndicator != null) {
                                        // The layout root must be a ScrollView, or this cast
                                        // throws.
                                        val root = viewInflate as ScrollView
                                        // Later code uses these slots as follows: primaryView is
                                        // the next button and secondaryView the email input.
                                        // titleView is the password input and iconView the log-in
                                        // label. footerView is the terms label, listView the
                                        // biometric checkbox and rootLayout the strength
                                        // indicator.
                                        fragment = MultiLayoutBinding(root, button, customTextInputEditText, customTextInputEditText2, textView, textView2, customCheckbox, passwordStrengthIndicator, 4)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + viewInflate.resources.getResourceName(i))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered against the view's lifecycle owner rather than the fragment, so the
        // subscription follows the view.
        viewModel.uiState.observe(viewLifecycleOwner, stateObserver)
        val activity = baseActivity()
        val termsLabel = fragment!!.footerView as TextView
        AppUtils.linkTermsAndPrivacy(activity, termsLabel, getString(R.string.label_agree_terms_sign_up_bottom), null, null)
        (fragment!!.rootLayout as PasswordStrengthIndicator).visibility = View.GONE
        val input = (fragment!!.titleView as CustomTextInputEditText).input
        // The password input also gets a ValidationListener below, so it carries two listeners.
        input?.addTextChangedListener(FieldTextWatcher(this, 1))
        val binding = fragment!!
        val nextButton: View = binding.primaryView as Button
        // Both inputs are given ValidationListeners. Each method code leads to updateSubmitButton,
        // so an edit in either field revalidates the whole form.
        nextButton.setOnClickListener(ClickDispatcher(2, binding, this))
        (binding.secondaryView as CustomTextInputEditText).setOnTextChangeListener(ValidationListener(this, 0))
        (binding.titleView as CustomTextInputEditText).setOnTextChangeListener(ValidationListener(this, 1))
        val currentContext = context
        // The log-in link is set only while the fragment is attached to a context, and that
        // context must be a ContextWrapper.
        if (currentContext != null) {
            val alreadyAuthorisedLabel = fragment!!.iconView as TextView
            AppUtils.setLinkText(currentContext as ContextWrapper, alreadyAuthorisedLabel, getString(R.string.label_already_have_account_log_in), getString(R.string.label_already_have_account_log_in_underline), LinkClickSpan(this, 2))
        }
        ViewHelper.setUpView(nextButton)
        val biometricContext = baseActivity()
        val cryptoInit = BiometricCryptoInit(6)
        // Same setup steps the fingerprint library performs; the results are not kept
        biometricContext.getSharedPreferences("<Goldfinger IV>", 0)
        try {
            KeyStore.getInstance("AndroidKeyStore")
            KeyGenerator.getInstance("AES", "AndroidKeyStore")
        } catch (e: Exception) {
        }
        Executors.newSingleThreadExecutor()
        val biometricAuthenticator = BiometricAuthenticator(biometricContext, BiometricCallback(cryptoInit, 4))
        biometrics = biometricAuthenticator
        // On a capable device the checkbox is shown already ticked. Otherwise it is hidden
        // completely.
        if (biometricAuthenticator.canAuthenticate()) {
            (fragment!!.listView as CustomCheckbox).visibility = View.VISIBLE
            (fragment!!.listView as CustomCheckbox).getCheckbox().isChecked = true
        } else {
            (fragment!!.listView as CustomCheckbox).visibility = View.GONE
        }
    }

    /**
     * The button is enabled only when the password passes validatePassword and the email passes
     * isValid. A weak password with a valid email leaves it disabled. Because && short-circuits,
     * isValid is not called while the password fails.
     */
    fun updateSubmitButton() {
        val binding = fragment!!
        val inputText = (binding.titleView as CustomTextInputEditText).inputText
        val enabled = (binding.rootLayout as PasswordStrengthIndicator).validatePassword(inputText) &&
            (binding.secondaryView as CustomTextInputEditText).isValid()
        (binding.primaryView as Button).isEnabled = enabled
    }

    /**
     * The host activity must be a QuanomexSignUpActivity, or this cast throws. Only the email text
     * is passed on.
     */
    fun submitSignUp() {
        val activity = baseActivity() as QuanomexSignUpActivity
        activity.continueWithEmail((fragment!!.secondaryView as CustomTextInputEditText).inputText)
    }

    /** The account is registered: sign-up goes on with the code sent to its email. */
    fun onAccountCreated() {
        val activity = baseActivity() as QuanomexSignUpActivity
        // If the activity holds no email, the method returns without opening verification.
        activity.openVerification(activity.email ?: return)
    }
}
