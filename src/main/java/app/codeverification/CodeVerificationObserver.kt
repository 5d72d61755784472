/*
 * Observes the verification fragment's request results, with index choosing the handler; each
 * branch casts the value to Resource and acts only on SUCCESS or ERROR. Index 0 is the code
 * request: success hides loading and opens the keyboard on the code field. Index 1 is the merge
 * verification: success re-authenticates with the stored refresh token and hands the outcome to
 * ResultCallback2 with index 0, leaving loading shown. Any other index is the final step: success
 * saves the email as the biometric user name and shows a success dialog whose OK finishes the
 * activity.
 */
package app.codeverification

import analytics.AnalyticsManager
import analytics.LogEvent
import androidx.lifecycle.Observer
import auth.RefreshTokenStrategy
import com.quanomex.valueclubcard.R
import app.callbacks2.ConfirmCallback
import app.cart2.IdentityService
import identity.IdentityUseCase
import support.AlertDialogs
import eu.garlatra.customer.domain.models.Status
import session.AuthResultHandler
import app.prefs.AppPreferences
import app.resource.Resource
import util.ActivityUtils
import app.util.ViewUtils

class CodeVerificationObserver(
    private val viewModel: VerificationFragment,
    private val index: Int,
) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when (index) {
            0 -> {
                // The cast throws if the observed value is null or not a Resource, and the same
                // holds in the other two branches.
                val resource = data as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        viewModel.hostActivity().hideLoading()
                        // binding!! throws if the event arrives after the view is gone.
                        ActivityUtils.showSoftKeyboard(viewModel.binding!!.codeInput.editText)
                    }
                    Status.ERROR -> {
                        viewModel.hostActivity().hideLoading()
                        // Errors here and in index 1 pass the message, code, url and source on to
                        // the host activity's network error handling.
                        viewModel.hostActivity().handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
                    }
                }
            }
            1 -> {
                val resource = data as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        val fragmentViewModel = viewModel.viewModel
                        // With no preferences or no stored token this is null, and it is still
                        // passed on to RefreshTokenStrategy.
                        val refreshToken = AppPreferences.prefs?.getString("pref_refresh_token_consumer", null)
                        val clientId = viewModel.getString(R.string.client_id)
                        val authStrategy = RefreshTokenStrategy(refreshToken, clientId, 0)
                        val onResult = ResultCallback2(fragmentViewModel, 0)
                        // The cast throws if the view model's identity delegate is not an
                        // IdentityService.
                        val identityUseCase = IdentityUseCase(fragmentViewModel.identityUseCase.delegate as IdentityService)
                        authStrategy.authenticate(identityUseCase, AuthResultHandler(0, onResult, identityUseCase))
                    }
                    Status.ERROR -> {
                        viewModel.hostActivity().hideLoading()
                        viewModel.hostActivity().handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
                    }
                }
            }
            else -> {
                val resource = data as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        viewModel.hostActivity().hideLoading()
                        val userName = viewModel.email
                        val prefs = AppPreferences.prefs
                        // When preferences are missing the name is not saved, but the dialog below
                        // is still shown.
                        if (prefs != null) {
                            val editor = prefs.edit()
                            // email may be null, and SharedPreferences treats putString with a
                            // null value as removing the key.
                            editor.putString("biometric_user_name", userName)
                            editor.apply()
                        }
                        AnalyticsManager.logEvent(LogEvent(" Pop Up View", mapOf("Seen" to "Username Updated")))
                        var title = viewModel.getString(R.string.label_update_complated)
                        val signInTemplate = viewModel.getString(R.string.label_you_can_use_email_to_sign_in)
                        var message = ViewUtils.formatInto(viewModel.email, signInTemplate)
                        // Merged accounts (the code step not opened for a plain email check) get
                        // their own confirmation text
                        if (viewModel.forEmailVerify != true) {
                            title = viewModel.getString(R.string.label_accounts_successfully_merged)
                            val continueTemplate = viewModel.getString(R.string.label_you_can_continue_use_account)
                            message = ViewUtils.formatInto(viewModel.email, continueTemplate)
                        }
                        val activity = viewModel.hostActivity()
                        val okText = viewModel.getString(R.string.ok)
                        // OK closes the verification screen, back to where the email step was opened.
                        val onConfirm = ConfirmCallback { activity.finish() }
                        AlertDialogs.show(activity, title, message, null, null, okText, null, R.drawable.ic_success, null, null,
                            false, false, onConfirm, null, null)
                    }
                    Status.ERROR -> {
                        viewModel.hostActivity().hideLoading()
                        // Unlike the other two indices, this error path shows a fixed server error
                        // text instead of the resource's details.
                        viewModel.hostActivity().showErrorSnackbar(viewModel.getString(R.string.server_error))
                    }
                }
            }
        }
    }
}
