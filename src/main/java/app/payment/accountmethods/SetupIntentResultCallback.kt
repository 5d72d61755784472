/*
 * Handles the result of confirming a Stripe SetupIntent for AccountPaymentActivity. A Succeeded
 * intent becomes a GarlatraPaymentMethod with only its id, last four digits and primary flag set,
 * and is passed to AccountPaymentActivity.updatePaymentMethod. RequiresPaymentMethod only hides
 * loading, and other statuses do nothing. An error shows its message in a snackbar.
 */
package app.payment.accountmethods

import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.model.StripeIntent
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import app.di.DelegatingListener

class SetupIntentResultCallback(val activity: AccountPaymentActivity) :
    ApiResultCallback<SetupIntentResult> {

    override fun onSuccess(result: SetupIntentResult) {
        val status = result.intent.status
        if (status == StripeIntent.Status.Succeeded) {
            val paymentMethod =
                GarlatraPaymentMethod(null, null, null, null, null, null, null, null, null)
            paymentMethod.id = result.intent.paymentMethod!!.id
            paymentMethod.last4Digits =
                result.intent.paymentMethod!!.card!!.last4
            // isSetupPending holds isPrimarySelected as captured when the SetupIntent arrived, so
            // the primary choice outlasts the confirmation step.
            paymentMethod.isPrimary = activity.isSetupPending
            AccountPaymentActivity.updatePaymentMethod(activity, paymentMethod)
        } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
            activity.hideLoading()
        }
    }

    override fun onError(e: Exception) {
        activity.showErrorSnackbar(e.message)
        e.toString()
        DelegatingListener.forwardToLoggers(*arrayOf<Any>())
    }
}
