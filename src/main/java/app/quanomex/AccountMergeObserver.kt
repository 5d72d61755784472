/*
 * Handles results sent to the force-email screen, and index picks the role. Index 0 handles the
 * email search result. On success it dismisses the progress dialog, then uses the stored user's
 * privilege-card flag and the response fields to pick one outcome: a privilege-card alert, the
 * fragment's proceedWithUserId, or a voucher load whose result StateSetter places in emailState.
 * On error it passes the result's details to the activity's network error handler. Any other index
 * treats the result as a finished sign-out: it clears the session and restarts the app at
 * CalvaFenActivity in a new task.
 */
package app.quanomex

import android.content.Intent
import analytics.AnalyticsManager
import analytics.LogEvent
import androidx.lifecycle.Observer
import app.callbacks5.UserStorage
import app.resource.Resource
import app.session.SessionUtils
import eu.garlatra.customer.domain.models.AccountMergeSearchResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.quanomex.quanomexIdVerification.QuanomexIdVerificationActivity
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

/**
 * Every branch reaches the fragment's binding with !!, so results must arrive while its view
 * exists.
 */
class AccountMergeObserver(
    val fragment: ForceEmailFragment,
    val index: Int
) : Observer<Resource> {

    override fun onChanged(result: Resource) {
        when (index) {

            0 -> {
                // Statuses other than SUCCESS and ERROR do nothing, which leaves the progress
                // dialog showing.
                when (result.status) {
                    Status.SUCCESS -> {
                        fragment.baseActivity().dismissProgressDialog()
                        // For privilege-card holders, a found userId shows the alert with no title
                        // or text. A missing userId verifies the account with a null id.
                        if (UserStorage.getUser()?.privilegeCard == true) {
                            val response: AccountMergeSearchResponse? =
                                result.data as AccountMergeSearchResponse?
                            if (response?.userId != null) {
                                (fragment.baseActivity() as QuanomexIdVerificationActivity).showPrivilegeCardAlert(
                                    (fragment.binding!!.emailInput).inputText,
                                    null,
                                    null
                                )
                            } else fragment.proceedWithUserId(null)
                        } else {
                            // For other users the checks run in order: an existing privilege card
                            // comes first, then account merge, then a voucher load that needs both
                            // a stored user name and a userId. With no userId and no flags set,
                            // nothing follows, and the dialog is already dismissed.
                            val response: AccountMergeSearchResponse? =
                                result.data as AccountMergeSearchResponse?
                            if (response?.privilegeCardExists == true) {
                                (fragment.baseActivity() as QuanomexIdVerificationActivity).showPrivilegeCardAlert(
                                    (fragment.binding!!.emailInput).inputText,
                                    response?.privilegeCardAlertTitle,
                                    response?.text
                                )
                            } else if (response?.enableAccountMerge == true) {
                                // A null forEmailVerify counts as false, which gives "Add Email".
                                val action: String = if (fragment.forEmailVerify == true) {
                                    "Verify Email"
                                } else {
                                    "Add Email"
                                }
                                AnalyticsManager.logEvent(
                                    LogEvent(
                                        "Email Prompt (Clicks)",
                                        mapOf<String, String>("Action" to action)
                                    )
                                )
                                fragment.proceedWithUserId(response?.userId)
                            } else if (UserStorage.getUser()?.userName != null && response?.userId != null) {
                                // The voucher load reports through StateSetter index 1. Its result
                                // therefore goes to emailState, which the fragment watches with a
                                // ResultObserver rather than with this class.
                                fragment.viewModel.accountMergeUseCase.loadVoucherData(
                                    UserStorage.getUser()?.userName!!,
                                    response?.userId!!, StateSetter(
                                        fragment.viewModel,
                                        index = 1
                                    )
                                )
                            } else if (response?.userId != null) fragment.proceedWithUserId(response?.userId)
                        }
                    }
                    Status.ERROR -> {
                        fragment.baseActivity().dismissProgressDialog()
                        fragment.baseActivity()
                            .handleNetworkError(
                                result.message,
                                result.code,
                                result.url,
                                result.source,
                                true
                            )
                    }
                }
            }
            else -> {
                // This branch ignores the result's status, so an error result from sign-out also
                // ends the session.
                fragment.baseActivity().dismissProgressDialog()
                SessionUtils.clearSession(context = fragment.baseActivity())

                val intent = Intent(fragment.getActivity(), CalvaFenActivity::class.java)
                // With NEW_TASK and CLEAR_TASK together, the existing task is cleared, so Back
                // cannot return to this screen.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                intent.putExtra("tag_is_force_email_logout", true)
                fragment.baseActivity().startActivity(intent)
                // Finishing after startActivity closes the hosting activity once the new one is
                // launched.
                fragment.baseActivity().finish()
            }
        }
    }
}
