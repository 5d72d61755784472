package accountpayment

import android.view.View
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity

/** Clicks of the payment cards screen; [kind] 0 is the toolbar's back, 1 adds a card. */
class AccountPaymentClickHandler(private val activity: AccountPaymentActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> activity.showAddCardDialog(null)
        }
    }
}
