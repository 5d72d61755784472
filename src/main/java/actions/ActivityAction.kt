package actions

import app.callbacks2.CancelCallback
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

/**
 * Dialog callback run on the club home. Kind 4 follows the free-drink-redeemed dialog: the wallet
 * sheet the redeem started from is closed.
 */
class ActivityAction(
    private val activity: CalvaFenActivity,
    private val kind: Int,
) : CancelCallback {
    override fun invoke() {
        when (kind) {
            4 -> activity.walletSheet?.dismissAllowingStateLoss()
        }
    }
}
