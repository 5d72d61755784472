/*
 * Handles the change-password screen's two buttons, chosen by mode. Mode 0 goes back through the
 * activity's back dispatcher. Any other mode reads and trims both password fields and stops with a
 * toast when either is empty. Otherwise it shows loading, logs an analytics event and launches a
 * background password change, whose result goes to a StoreMapResultHandler built on the activity's
 * view model. The new password is written to the activity before its emptiness check, so an empty
 * value is still stored there.
 */
package app.changepassword.callbacks

import analytics.AnalyticsManager
import analytics.LogEvent
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopes
import app.coroutines3.PasswordChangeAction
import app.events.StoreMapResultHandler
import app.coroutines.IoDispatcher as BackgroundContext
import app.session.DialogHelper
import android.view.View
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.requestBody.PasswordRequestBody
import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class ChangePasswordClickListener(private val activity: ChangePasswordActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // When the binding is null the click does nothing, with no toast and no request.
                activity.binding?.let { binding ->
                    var oldPassword = (binding.secondaryView as CustomTextInputEditText).inputText.trim { it <= ' ' }

                    if (oldPassword.isEmpty()) {
                        DialogHelper.showToast(activity, activity.getString(R.string.toast_insert_old_pass))
                        return
                    }
                    // The trim predicate it <= ' ' strips spaces and all control characters at
                    // both ends, so a field holding only whitespace counts as empty.
                    var newPassword = (binding.contentView as CustomTextInputEditText).inputText.trim { it <= ' ' }
                    activity.newPassword = newPassword
                    if (newPassword.isEmpty()) {
                        DialogHelper.showToast(activity, activity.getString(R.string.toast_insert_New_pass))
                        return
                    }
                    // Loading is shown only after both checks pass, so an early return never
                    // leaves a spinner running.
                    activity.showLoading()
                    AnalyticsManager.logEvent(LogEvent("Account details", mapOf("Action" to "change pass save")))

                    val viewModel = activity.viewModel
                    val onResult = StoreMapResultHandler(viewModel, 25)
                    val identityUseCase = viewModel.identityUseCase
                    // The body takes the new password first and the old one second; the new one is
                    // read back from the activity property set above.
                    val body = PasswordRequestBody(activity.newPassword!!, oldPassword)
                    // Sends the change request in the background and reports back through onResult
                    CoroutineLauncher.launch(
                        CoroutineScopes.create(BackgroundContext.instance),
                        null,
                        null,
                        PasswordChangeAction(identityUseCase, body, onResult, null),
                        3
                    )
                }
            }
        }
    }
}
