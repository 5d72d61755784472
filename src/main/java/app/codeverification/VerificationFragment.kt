/*
 * Drives a code-verification screen. onCreateView inflates the layout and wraps its five required
 * views in a CodeVerificationBinding, which onViewCreated then uses. onViewCreated subscribes
 * three observers to the view model's three live events and reads the email, user id and
 * email-verify flag from the arguments. It also shows the email in the title, starts a collector
 * and a ResendTimer, and launches an account-merge request whose result comes back through
 * ResultCallback2 into primaryResult. ResendTimer reads the shared binding, so onCreateView must
 * have run first.
 */
package app.codeverification

import base.BaseFragment
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.coroutines3.AccountMergeRequest
import app.tasks.ViewHelper
import app.util.ViewUtils
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CodeInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VerificationFragment : BaseFragment() {

    /**
     * Set only in onCreateView and read with !! everywhere, so it must not be touched before the
     * view is created.
     */
    var binding: CodeVerificationBinding? = null

    val viewModel by viewModels<VerificationViewModel2>()

    /**
     * The integer picks the observer's role; this one is attached to primaryResult, which receives
     * the account-merge result.
     */
    val firstObserver = CodeVerificationObserver(this, 0)

    val secondObserver = CodeVerificationObserver(this, 1)

    val thirdObserver = CodeVerificationObserver(this, 2)

    /**
     * Resend and submitClick share one listener class and differ only in the integer passed, 1
     * here and 0 for submit.
     */
    val resendClick = CodeVerificationClickListener(this, 1)

    /**
     * Kept so the running countdown can be cancelled in onDestroy and before a new one starts in
     * onViewCreated.
     */
    var resendTimer: ResendTimer? = null

    override fun onDestroy() {
        super.onDestroy()
        resendTimer?.cancel()
    }

    val submitClick = CodeVerificationClickListener(this, 0)

    var email: String? = null


    var userId: Long? = null

    /**
     * Stays false when there are no arguments or the key is absent, and becomes null only if
     * arguments is null.
     */
    @JvmField
    var forEmailVerify: Boolean? = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three observers are registered before requestAccountMerge runs at the end of this
        // method.
        viewModel.primaryResult.observe(viewLifecycleOwner, firstObserver)
        viewModel.secondaryResult.observe(viewLifecycleOwner, secondObserver)
        viewModel.tertiaryResult.observe(viewLifecycleOwner, thirdObserver)

        val bundleArgs = arguments
        // Bundle.getString with a default gives "" when the key is absent, but email is null when
        // there are no arguments at all.
        email = bundleArgs?.getString("tag_email", "")

        val userIdKey = "tag_user_id"
        val hasUserArg = bundleArgs?.containsKey(userIdKey) == true
        // userId stays null unless the key is present, so the merge request can receive a null id.
        if (hasUserArg) {
            userId = bundleArgs?.getLong(userIdKey, 0)
        }

        val verifyKey = "tag_for_email_verify"
        val verifyFlag = bundleArgs?.getBoolean(verifyKey, false)
        forEmailVerify = verifyFlag

        val footerView = binding!!.titleText as TextView

        ViewUtils.setFormattedText(
            footerView,
            R.string.label_quanomex_id_verify_enter_code,
            email
        )

        // Tied to the view lifecycle, so the collector stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LifecycleCollector(this@VerificationFragment).invoke(this)
        }

        (binding!!.resendButton as Button).apply {
            // The button stays disabled until ResendTimer.onFinish enables it 90 seconds later.
            isEnabled = false
        }

        // Cancels any earlier countdown, for example when the view is recreated, so only one timer
        // updates the label.
        resendTimer?.cancel()
        resendTimer = ResendTimer(this@VerificationFragment).apply { start() }

        requestAccountMerge()
        (binding!!.submitButton as Button).setOnClickListener(submitClick)
        (binding!!.resendButton as Button).setOnClickListener(resendClick)

        val extraView = binding!!.submitButton as Button
        // Both the submit and resend buttons get the press effect.
        ViewHelper.applyPressEffect(
            extraView,
            *arrayOf<View>(binding!!.resendButton as Button)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val resId = R.layout.fragment_quanomex_id_code_verification
        val root: View = inflater.inflate(resId, container, false)

        // Records the first missing view, checked in this order: resend, submit, code input,
        // title, error. For example, a missing submit button sets it to viewId2, and its resource
        // name goes into the exception.
        var missingId: Int

        val viewId1 = R.id.action_fragment_quanomex_id_code_verification_resend
        val resendView = root.findViewById<Button?>(viewId1)
        if (resendView != null) {

            val viewId2 = R.id.action_fragment_quanomex_id_code_verification_submit
            val submitView = root.findViewById<Button?>(viewId2)
            if (submitView != null) {

                val viewId3 = R.id.code_input_fragment_email_verification
                val codeInput = root.findViewById<CodeInput?>(viewId3)
                if (codeInput != null) {

                    val viewId4 = R.id.label_fragment_quanomex_id_add_email_title
                    val footerView = root.findViewById<TextView?>(viewId4)
                    if (footerView != null) {

                        val viewId5 = R.id.label_fragment_quanomex_id_code_verification_error
                        val extraContent = root.findViewById<TextView?>(viewId5)
                        if (extraContent != null) {
                            // The layout root must be a LinearLayout, or this cast throws.
                            val rootLayout = root as LinearLayout
                            this.binding = CodeVerificationBinding(
                                rootLayout,
                                resendView,
                                submitView,
                                codeInput,
                                footerView,
                                extraContent,
                                0x8
                            )
                            return rootLayout
                        }
                        missingId = viewId5
                    } else {
                        missingId = viewId4
                    }
                } else {
                    missingId = viewId3
                }
            } else {
                missingId = viewId2
            }
        } else {
            missingId = viewId1
        }

        // If anything is null, throw with missing id name
        val missingName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $missingName")
    }

    fun requestAccountMerge() {
        val emailVal = email
        // No request is made when the email is null or empty.
        val shouldRequest =
            emailVal != null && emailVal != ""
        if (shouldRequest) {
            hostActivity().showLoading()
            val userName = email!!
            // Kind 2 falls into the else branch of ResultCallback2, so the result is posted to
            // primaryResult and handled by firstObserver.
            val cb = ResultCallback2(viewModel, 2)

            val useCase = viewModel.accountMergeUseCase
            // A new scope on the IO dispatcher is created for each call; it is separate from the
            // view lifecycle scope used for the collector.
            val testScope =
                CoroutineScope(Dispatchers.IO)

            testScope.launch {
                AccountMergeRequest(
                    useCase,
                    userName,
                    userId,
                    cb
                )
            }
        }
    }

    /**
     * A null or empty text hides the label with INVISIBLE, keeping its space in the layout. Any
     * other text shows the fixed incorrect_code string instead of the given text.
     */
    fun showError(text: String?) {
        val errorView = binding!!.errorText as TextView
        if (TextUtils.isEmpty(text)) {
            errorView.visibility = View.INVISIBLE
            return
        }
        errorView.visibility = View.VISIBLE
        errorView.text = getString(R.string.incorrect_code)
    }
}
