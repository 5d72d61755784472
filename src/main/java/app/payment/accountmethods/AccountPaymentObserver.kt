/*
 * Applies the Resource results of the payment screen's network calls to AccountPaymentActivity.
 * The constructor's branch fixes which call one instance handles: 0 the saved-method list, 1 an
 * added card, 2 saved edits, 3 a deletion, and any other value a SetupIntent. In every branch
 * SUCCESS and ERROR first hide loading, and ERROR goes to handleNetworkError. SUCCESS leaves
 * fields on the activity that later steps read, such as badBanksLink for branch 1's dialog and
 * isSetupPending for the card setup callbacks.
 */
package app.payment.accountmethods

import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Observer
import app.callbacks2.ClickDispatcher
import app.callbacks3.CallbackDispatcher
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.forms.AppUtils
import app.resource.Resource
import app.session.LinkClickListener
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.BMPaymentMethodBody
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.SetupIntentResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity

class AccountPaymentObserver(
    val activity: AccountPaymentActivity,
    val branch: Int
) : Observer<Resource> {
    override fun onChanged(value: Resource) {
        when (branch) {
            0 -> {
                // The root is made visible before the status is checked, so it shows for any list
                // result, errors included.
                activity.binding?.root?.visibility = View.VISIBLE
                when (value.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        // A null body also sets badBanksLink to null and skips the list update.
                        val body = value.data as BMPaymentMethodBody?
                        activity.badBanksLink = body?.badBanksLink
                        val methods = body?.paymentMethods
                        if (methods != null) {
                            val list = activity.paymentMethods
                            // Results are appended to the activity's list, and nothing here clears
                            // it, so the list is empty only if it was empty before and the
                            // response is empty too. For example, 0 held plus 0 returned shows the
                            // empty view, while 2 held plus 0 returned keeps the list shown.
                            list.addAll(methods)
                            // Show the empty view when no payment methods are available
                            if (list.size == 0) {
                                activity.recyclerView?.visibility = View.GONE
                                activity.emptyView?.visibility = View.VISIBLE
                            } else {
                                activity.recyclerView?.visibility = View.VISIBLE
                                activity.emptyView?.visibility = View.GONE
                            }
                            // Runs only when the response carries a list; a null list leaves the
                            // views and the adapter as they were.
                            activity.paymentMethodsAdapter?.notifyDataSetChanged()
                        }
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleNetworkError(value.message, value.code, value.url, value.source, true)
                    }
                }
            }
            1 -> when (value.status) {
                Status.SUCCESS -> {
                    activity.hideLoading()
                    val method = value.data as GarlatraPaymentMethod?
                    if (method?.isBadBankCard == true) {
                        val link = activity.badBanksLink
                        val onContinue = CallbackDispatcher(20, activity, value)
                        val builder = AlertDialogBuilder(activity)
                        val view = activity.layoutInflater.inflate(R.layout.custom_message_dialog_bad_bank, null)
                        builder.setView(view)
                        val messageView = view.findViewById<TextView>(R.id.message_dialog_custom_alert)
                        val button = view.findViewById<TextView>(R.id.button_dialog_custom_alert)
                        // The dialog's own message is restyled, then its "Read more." phrase is
                        // linked to the link branch 0 stored, or to an empty string if none was
                        // stored.
                        AppUtils.setStyledText(
                            activity, messageView, messageView.text.toString(), null, null, "Read more.", null, 0
                        )
                        AppUtils.setHighlightedText(
                            activity, messageView, messageView.text.toString(), "Read more.",
                            R.color.secondaryColor, true, null, LinkClickListener(link ?: "", activity, 1)
                        )
                        val dialog = builder.create()
                        // Shows the dialog only while the activity is alive. A BadTokenException
                        // or IllegalStateException returns before the button gets its listener.
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                dialog.show()
                            }
                        } catch (e: WindowManager.BadTokenException) {
                            return
                        } catch (e: IllegalStateException) {
                            return
                        }
                        // The button gets both onContinue and the dialog, and the return keeps the
                        // normal add path from also running.
                        button.setOnClickListener(ClickDispatcher(9, onContinue, dialog))
                        return
                    }
                    // Requires SUCCESS data here; the !! throws when the data is null.
                    activity.handleAddPaymentResult(method!!)
                }
                Status.ERROR -> {
                    activity.hideLoading()
                    // An openedFrom of 1020 logs under "Membership" and any other value under
                    // "Account"; branches 2 and 3 follow the same rule.
                    if (activity.openedFrom == 1020) {
                        AccountPaymentActivity.logAddCardFailure("Membership")
                    } else {
                        AccountPaymentActivity.logAddCardFailure("Account")
                    }
                    activity.handleNetworkError(value.message, value.code, value.url, value.source, true)
                }
            }
            2 -> when (value.status) {
                Status.SUCCESS -> {
                    activity.hideLoading()
                    activity.hideLoading()
                    activity.loadPaymentMethods()
                    if (activity.openedFrom == 1020) {
                        AccountPaymentActivity.logEditAction("Membership")
                    } else {
                        AccountPaymentActivity.logEditAction("Account")
                    }
                    activity.showToast(activity.getString(R.string.label_your_changes_saved))
                }
                Status.ERROR -> {
                    activity.hideLoading()
                    if (activity.openedFrom == 1020) {
                        AccountPaymentActivity.logEditFailure("Membership")
                    } else {
                        AccountPaymentActivity.logEditFailure("Account")
                    }
                    activity.handleNetworkError(value.message, value.code, value.url, value.source, true)
                }
            }
            3 -> when (value.status) {
                Status.SUCCESS -> {
                    activity.hideLoading()
                    activity.loadPaymentMethods()
                    val selected = activity.paymentMethod
                    // Flags selectedMethodChanged only when the current paymentMethod's id equals
                    // pendingMethodId.
                    if (selected != null && selected.id == activity.pendingMethodId) {
                        activity.selectedMethodChanged = true
                    }
                    if (activity.openedFrom == 1020) {
                        AccountPaymentActivity.logDeleteAction("Membership")
                    } else {
                        AccountPaymentActivity.logDeleteAction("Account")
                    }
                }
                Status.ERROR -> {
                    activity.hideLoading()
                    if (activity.openedFrom == 1020) {
                        AccountPaymentActivity.logDeleteFailure("Membership")
                    } else {
                        AccountPaymentActivity.logDeleteFailure("Account")
                    }
                    activity.handleNetworkError(value.message, value.code, value.url, value.source, true)
                }
            }
            else -> when (value.status) {
                Status.SUCCESS -> {
                    activity.hideLoading()
                    val response = value.data as SetupIntentResponse?
                    activity.clientSecret = response?.setupIntentSecret
                    try {
                        // Captured now; the SetupIntent result callbacks copy it into the saved
                        // method's isPrimary.
                        activity.isSetupPending = activity.isPrimarySelected
                        val card = activity.cardWidget?.paymentMethodCard
                        // A null cardWidget makes both calls no-ops, and any exception is printed
                        // and swallowed.
                        activity.cardWidget?.setCardValidCallback(CallbackDispatcher(17, card, activity))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    activity.hideLoading()
                    activity.handleNetworkError(value.message, value.code, value.url, value.source, true)
                }
            }
        }
    }
}
