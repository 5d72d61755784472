package app.payment.accountmethods

import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Observer
import app.callbacks.CardValidDispatcher
import app.callbacks2.ClickDispatcher
import app.callbacks3.CallbackDispatcher
import app.dialog.AlertDialogBuilder
import app.forms.AppUtils
import app.resource.Resource
import app.session.LinkClickListener
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.BMPaymentMethodBody
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.SetupIntentResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity

/**
 * One observer serves several streams, chosen by branch: 0 loads the method list, 1 handles an
 * added method, 2 a saved change, 3 a removal, and any other value a setup intent. Only SUCCESS
 * and ERROR are acted on, though branch 0 shows the content layout for every status.
 */
class AccountPaymentObserver(
    val activity: AccountPaymentActivity,
    val branch: Int
) : Observer<Resource> {
    override fun onChanged(value: Resource) {
        when (branch) {
            0 -> {
                activity.contentLayout?.visibility = View.VISIBLE
                when (value.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        val body = value.data as BMPaymentMethodBody?
                        activity.badBanksLink = body?.badBanksLink
                        val methods = body?.paymentMethods
                        // New methods are appended to the activity's existing list, not swapped
                        // in. A null list leaves the views and the adapter untouched.
                        if (methods != null) {
                            val list = activity.paymentMethods
                            list.addAll(methods)
                            // Show the empty view when no payment methods are available
                            if (list.size == 0) {
                                activity.paymentMethodsList?.visibility = View.GONE
                                activity.emptyView?.visibility = View.VISIBLE
                            } else {
                                activity.paymentMethodsList?.visibility = View.VISIBLE
                                activity.emptyView?.visibility = View.GONE
                            }
                            activity.adapter?.notifyDataSetChanged()
                        }
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleError(value.errorCode, value.message, value.errorBody, value.errorType, true)
                    }
                }
            }
            1 -> when (value.status) {
                Status.SUCCESS -> {
                    activity.hideLoading()
                    val method = value.data as GarlatraPaymentMethod?
                    if (method?.isBadBankCard == true) {
                        val link = activity.badBanksLink
                        val onContinue = CallbackDispatcher(20, activity, value, false)
                        val builder = AlertDialogBuilder(activity)
                        val view = activity.layoutInflater.inflate(R.layout.custom_message_dialog_bad_bank, null)
                        builder.setView(view)
                        val messageView = view.findViewById<TextView>(R.id.message_dialog_custom_alert)
                        val button = view.findViewById<TextView>(R.id.button_dialog_custom_alert)
                        // The "Read more." text is styled first and then made clickable, opening
                        // the activity's bad-banks link, which may be null.
                        AppUtils.applyTextStyle(
                            activity, messageView, messageView.text.toString(), null, null, "Read more.", null
                        )
                        AppUtils.applyClickableSpan(
                            activity, messageView, messageView.text.toString(), "Read more.",
                            R.color.secondaryColor, true, null, LinkClickListener(link, activity, 1)
                        )
                        val dialog = builder.create()
                        // If the dialog cannot be shown, the method returns before the button
                        // listener is attached.
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                dialog.show()
                            }
                        } catch (e: WindowManager.BadTokenException) {
                            return
                        } catch (e: IllegalStateException) {
                            return
                        }
                        // The return below skips onPaymentMethodAdded for bad-bank cards.
                        button.setOnClickListener(ClickDispatcher(9, onContinue, dialog))
                        return
                    }
                    // Null method data throws here, because the bad-bank check above lets a null
                    // through.
                    activity.onPaymentMethodAdded(method!!)
                }
                Status.ERROR -> {
                    activity.hideLoading()
                    // A launch source of 1020 tags tracking as "Membership"; every other source is
                    // "Account".
                    if (activity.launchSource == 1020) {
                        AccountPaymentActivity.trackAddPaymentMethodFailed("Membership")
                    } else {
                        AccountPaymentActivity.trackAddPaymentMethodFailed("Account")
                    }
                    activity.handleError(value.errorCode, value.message, value.errorBody, value.errorType, true)
                }
            }
            2 -> when (value.status) {
                Status.SUCCESS -> {
                    activity.hideLoading()
                    activity.hideLoading()
                    activity.reloadPaymentMethods()
                    if (activity.launchSource == 1020) {
                        AccountPaymentActivity.trackUpdateSucceeded("Membership")
                    } else {
                        AccountPaymentActivity.trackUpdateSucceeded("Account")
                    }
                    activity.showMessage(activity.getString(R.string.label_your_changes_saved))
                }
                Status.ERROR -> {
                    activity.hideLoading()
                    if (activity.launchSource == 1020) {
                        AccountPaymentActivity.trackUpdateFailed("Membership")
                    } else {
                        AccountPaymentActivity.trackUpdateFailed("Account")
                    }
                    activity.handleError(value.errorCode, value.message, value.errorBody, value.errorType, true)
                }
            }
            3 -> when (value.status) {
                Status.SUCCESS -> {
                    activity.hideLoading()
                    activity.reloadPaymentMethods()
                    val selected = activity.selectedPaymentMethod
                    // The flag is set only when the selected method's id matches the pending one.
                    if (selected != null && selected.id == activity.pendingMethodId) {
                        activity.selectedMethodChanged = true
                    }
                    if (activity.launchSource == 1020) {
                        AccountPaymentActivity.trackRemoveSucceeded("Membership")
                    } else {
                        AccountPaymentActivity.trackRemoveSucceeded("Account")
                    }
                }
                Status.ERROR -> {
                    activity.hideLoading()
                    if (activity.launchSource == 1020) {
                        AccountPaymentActivity.trackRemoveFailed("Membership")
                    } else {
                        AccountPaymentActivity.trackRemoveFailed("Account")
                    }
                    activity.handleError(value.errorCode, value.message, value.errorBody, value.errorType, true)
                }
            }
            else -> when (value.status) {
                Status.SUCCESS -> {
                    activity.hideLoading()
                    val response = value.data as SetupIntentResponse?
                    activity.setupIntentSecret = response?.setupIntentSecret
                    try {
                        // This captures the primary choice now. The setup result callbacks later
                        // copy it into the new method's primary field.
                        activity.isSetupPending = activity.isPrimarySelected
                        val card = activity.cardWidget?.paymentMethodCard
                        activity.cardWidget?.setCardValidCallback(CardValidDispatcher(17, card, activity))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    activity.hideLoading()
                    activity.handleError(value.errorCode, value.message, value.errorBody, value.errorType, true)
                }
            }
        }
    }
}
