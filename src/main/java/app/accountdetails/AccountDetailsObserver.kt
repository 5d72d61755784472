/*
 * Applies LiveData results to the account details screen, with the integer given at construction
 * choosing the result it handles: 0 for membership, 1 for membership cancellation, 2 for account
 * deletion and anything else for account details. Each value is cast to Resource and handled by
 * its status, the progress dialog is dismissed on both success and error, and any other status is
 * ignored. Success paths write shared activity state such as user, hasMembership and binding text,
 * and two of them store the user as JSON under the user_data_consumer preference key.
 */
package app.accountdetails

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.prefs.AppPreferences
import app.resource.Resource
import app.session.DialogHelper
import app.session.SessionUtils
import app.callbacks5.UserStorage
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.UserMembershipBody
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.views.activities.accountDetails.AccountDetailsActivity
import eu.garlatra.customer.views.activities.splash.SplashActivity

class AccountDetailsObserver(
    private val activity: AccountDetailsActivity,
    private val action: Int,
    ) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when(action){
            // A null value or one that is not a Resource throws here, because each cast is to a
            // non-null Resource.
            0 -> getMembershipObserver((value as Resource), activity)
            1 -> getCancelMembershipObserver(value as Resource)
            2 -> getDeleteAccountObserver((value as Resource), activity)
            else -> getAccountDetailsObserver((value as Resource))

        }
    }

    private fun getCancelMembershipObserver(value: Resource) {
        when (value.status) {
            Status.SUCCESS -> {
                activity.dismissProgressDialog()
                activity.binding?.apply {
                    (membershipInfo as TextView).text =
                        activity.getString(R.string.label_get_free_delivery_over)
                    (scrollRoot as TextView).text = activity.getString(R.string.label_join_now)
                }
                // The user is stored as JSON and apply writes it in the background, while the
                // write is skipped if preferences are not set.
                val userData = Gson().toJson(activity.user!!)
                val preferences = AppPreferences.preferences
                if (preferences != null) {
                    val editor = preferences.edit()
                    editor.putString("user_data_consumer", userData)
                    editor.apply()
                }
                activity.hasMembership = false
                AccountDetailsActivity.trackEvent("Cancel Acme Premium")
                // This runs after hasMembership is cleared, so the membership content is rebuilt
                // from the new flag.
                activity.setMembershipContent()
            }
            Status.ERROR -> {
                AccountDetailsActivity.trackEvent("Fail Cancel Acme Premium")
                activity.dismissProgressDialog()
                activity.handleNetworkError(value.message, value.code, value.url, value.source, true)
            }
        }
    }

    private fun getDeleteAccountObserver(
        value: Resource,
        context: Context
    ) {
        when (value.status) {
            Status.SUCCESS -> {
                activity.dismissProgressDialog()
                AccountDetailsActivity.trackEvent("delete account")
                // Both session stores are cleared before the splash screen is started.
                SessionUtils.clearSession(context)
                UserStorage.clearSession()
                val intent = Intent(context, SplashActivity::class.java)
                // These flags start the splash screen in a new task and clear the existing one, so
                // back cannot return to the account screens, and finish also ends this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                activity.finish()
            }
            Status.ERROR -> {
                activity.dismissProgressDialog()
                // An error without a message only closes the progress dialog and shows nothing.
                value.message?.let {
                    DialogHelper.showAlertDialog(
                        activity,
                        null,
                        it,
                        positiveButtonString = context.getString(com.melrerel.sdk.R.string.ok)
                    )
                }
            }
        }

    }


    private fun getAccountDetailsObserver(value: Resource) {

        val context = activity
        when (value.status) {
            Status.SUCCESS -> {
                context.dismissProgressDialog()
                // Every field is copied through safe calls, so a null result clears the register
                // model and sets each listed user field to null; for example, a result with
                // firstName set and mobilePhone null leaves user.mobileNumber null.
                val result = value.data as TelmeNiaRegister?
                activity.telmeNiaRegister = result
                activity.user?.userName = result?.userId
                activity.user?.firstName = result?.firstName
                activity.user?.lastName = result?.lastName
                activity.user?.email = result?.emailAddress
                activity.user?.receiveSms = result?.marketing?.sms
                activity.user?.mobileNumber = result?.mobilePhone
                activity.user?.dateOfBirth = result?.dateOfBirth
                // The user is stored only when the activity has one, after the fields above are
                // copied.
                activity.user?.let {
                    val userData = Gson().toJson(it)
                    val preferences = AppPreferences.preferences
                    if (preferences != null) {
                        val editor = preferences.edit()
                        editor.putString("user_data_consumer", userData)
                        editor.apply()
                    }
                }
                activity.showAccountDetails(
                    result?.firstName,
                    result?.lastName,
                    result?.emailAddress,
                    result?.mobilePhone,
                    result?.userId,
                    result?.dateOfBirth
                )
            }
            Status.ERROR -> {
                context.dismissProgressDialog()
                activity.handleNetworkError(value.message, value.code, value.url, value.source, true)
            }
        }
    }

    private fun getMembershipObserver(value: Resource, context: Context) {

        when (value.status) {
            Status.SUCCESS -> {
                activity.dismissProgressDialog()
                val membership = value.data as UserMembershipBody?
                activity.binding?.apply {

                    // hasMembership is set only inside this block, which runs only while the
                    // binding is non-null, yet setMembershipContent below runs either way.
                    if (membership?.membership != null) {
                        activity.hasMembership = true
                        // The cancel label is set only for a non-empty membership name; otherwise
                        // the text stays as it was.
                        if (!TextUtils.isEmpty(membership.membership?.membeshipName)) {
                            (scrollRoot as TextView).text =
                                context.getString(R.string.label_cancel_membership)
                        }
                        membership.membership?.cancellationMessage?.let {
                            activity.cancellationMessage = it
                        }
                    } else {
                        activity.hasMembership = false
                    }

                }
                activity.setMembershipContent()
                // The preference holds a string, and toBoolean gives true only for "true" in any
                // case, so missing preferences or any other value leave visibility unchanged here.
                val user_beta_membership = AppPreferences.preferences
                    ?.getString("pref_user_beta_memebrship", "false").toBoolean()
                if (user_beta_membership) {
                    activity.binding?.apply {
                        contentLayout.visibility = View.VISIBLE
                    }
                }

            }
            Status.ERROR -> {
                activity.dismissProgressDialog()
                activity.handleNetworkError(value.message, value.code, value.url, value.source, true)
            }
        }
    }

}
