/*
 * Handles the two buttons of the code verification screen, with index choosing the action. Index 0
 * confirms the typed code. It hides the keyboard and the old error, and rejects codes that are not
 * exactly six characters. When the fragment has an email, it shows loading and runs a merge
 * verification job on the IO dispatcher, whose result goes to ResultCallback2 with index 1. Any
 * other index resends the code. It disables the resend button, starts a ResendTimer kept on the
 * fragment, clears the input and requests the account merge again.
 */
package app.codeverification

import analytics.AnalyticsManager
import analytics.LogEvent
import android.view.View
import android.widget.Toast
import com.quanomex.valueclubcard.R
import app.coroutines3.MergeAccountVerificationJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.forms.AppUtils

class CodeVerificationClickListener(
    private val viewModel: VerificationFragment,
    private val index: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                AnalyticsManager.logEvent(LogEvent("Email Prompt (Clicks)", mapOf("Action" to "Confirm Code")))
                val activity = viewModel.hostActivity()
                AppUtils.hideKeyboard(activity, viewModel.binding!!.submitButton)
                viewModel.binding!!.errorText.visibility = View.INVISIBLE
                // Length is checked before email, so a five-character code always gets the format
                // error. With a null email, a code of valid length does nothing more.
                if (viewModel.binding!!.codeInput.text.length != 6) {
                    viewModel.showError(viewModel.getString(R.string.label_incorrect_code_format_error))
                } else if (viewModel.email != null) {
                    viewModel.hostActivity().showLoading()
                    val fragmentViewModel = viewModel.viewModel
                    val userName = viewModel.email!!
                    val accountId = viewModel.userId
                    val verificationCode = viewModel.binding!!.codeInput.text
                    val onResult = ResultCallback2(fragmentViewModel, 1)
                    val accountUseCase = fragmentViewModel.accountMergeUseCase
                    CoroutineScope(Dispatchers.IO).launch {
                        MergeAccountVerificationJob(accountUseCase, userName, accountId, verificationCode, onResult).run()
                    }
                }
            }
            else -> {
                AnalyticsManager.logEvent(LogEvent("Email Prompt (Clicks)", mapOf("Action" to "Resend Code")))
                Toast.makeText(viewModel.hostActivity(), viewModel.getString(R.string.label_resending_code), Toast.LENGTH_SHORT).show()
                viewModel.binding!!.resendButton.isEnabled = false
                val timer = ResendTimer(viewModel)
                viewModel.resendTimer = timer
                timer.start()
                viewModel.binding!!.codeInput.text = ""
                viewModel.requestAccountMerge()
            }
        }
    }
}
