/*
 * Reacts to a confirmed Stripe SetupIntent on AccountPaymentActivity. On Succeeded it builds a
 * GarlatraPaymentMethod holding only the intent's payment method id, the card's last four digits
 * and the primary flag, and sends it to AccountPaymentActivity.updatePaymentMethod.
 * RequiresPaymentMethod just hides loading, any other status is ignored, and errors appear as a
 * snackbar message.
 */
package app.payment.accountmethods

import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.model.StripeIntent
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import app.di.DelegatingListener

class SetupIntentResultHandler(val activity: AccountPaymentActivity) :
    ApiResultCallback<SetupIntentResult> {

    override fun onSuccess(result: SetupIntentResult) {
        val status = result.intent.status
        if (status == StripeIntent.Status.Succeeded) {
            val paymentMethod =
                GarlatraPaymentMethod(null, null, null, null, null, null, null, null, null)
            paymentMethod.id = result.intent.paymentMethod!!.id
            paymentMethod.last4Digits =
                result.intent.paymentMethod!!.card!!.last4
            // The primary flag comes from isSetupPending, which was copied from isPrimarySelected
            // when the SetupIntent was received, not from the current selection.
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
