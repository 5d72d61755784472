/*
 * Routes clicks on the account details screen by an integer action code fixed at construction, so
 * one listener class serves several buttons. Codes 0 to 3 open the edit screen, go back, open
 * password change and ask before deleting the account, while 4 and any other code start membership
 * cancellation through the activity. The edit and delete paths use state held by the activity: its
 * register model, its result launcher and its dialog actions.
 */
package app.accountdetails

import android.content.Context
import android.content.Intent
import android.view.View
import app.auth.TaggedDelegate
import app.constants.AppConstants
import app.session.DialogHelper
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.accountDetails.AccountDetailsActivity
import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity
import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity

class AccountDetailsClickListener(
    private val activity: AccountDetailsActivity,
    private val action: Int,
    ) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each instance handles only the code it was built with, and the clicked view is never
        // read.
        when(action){
            0 -> {
                editPersonalInfoClick(activity)
            }
            1 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                changePassClick(activity)
            }
            3 -> {
                deleteAccountClick(activity)
            }
            4 -> {
                activity.initiateCancelMembershipClick()
            }
            else -> {
                activity.initiateCancelMembershipClick()
            }
        }

    }

    private fun editPersonalInfoClick(context: Context) {
        AccountDetailsActivity.trackButtonClick("edit personal information")
        val intent = Intent(context, AccountDetailsEditActivity::class.java)
        // The register model is attached only when the activity already holds one, so the edit
        // screen can open without it.
        activity.telmeNiaRegister?.let {
            intent.putExtra(
                "tag_telmenia_register_model",
                it
            )
        }
        // The edit screen is opened through the activity's result launcher rather than
        // startActivity, so the activity gets the edit result back, and nothing opens while the
        // launcher is null.
        activity.editDetailsLauncher?.launch(intent, null)
    }

    private fun changePassClick(context: Context) {
        AccountDetailsActivity.trackButtonClick("change pass")
        val intent = Intent(context, ChangePasswordActivity::class.java)
        context.startActivity(intent)
    }

    private fun deleteAccountClick(context: Context) {
        val logger = AppConstants.logger
        AccountDetailsActivity.trackButtonClick("delete account")
        val title = context.getString(R.string.delete_account_title)
        val message = context.getString(R.string.delete_account_message)
        // The dialog is neither cancelable nor closable, so the user leaves it only through the
        // delete or cancel button, whose actions come from the activity.
        DialogHelper.showAlertDialog(
            activity,
            title,
            message,
            confirmClickListener = activity.deleteDialogPositiveAction,
            cancelClickListener = activity.deleteDialogNegativeAction,
            positiveButtonString = context.getString(R.string.label_delete_account_button),
            negativeButtonString = context.getString(R.string.label_cancel_button),
            iconRes = null,
            showMoreInfo = null,
            moreInfoLink = null,
            cancelable = false,
            showClose = false,
            onDismissListener = null
        )
    }
}
