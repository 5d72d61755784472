/*
 * Returns, by branch, the activity's default ViewModel factory (0), its ViewModelStore (1) or its
 * default creation extras (any other value), typed as Any, so callers must cast.
 */
package app.payment.accountmethods

import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity

class ActivityViewModelSource(
    val activity: AccountPaymentActivity,
    val branch: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (branch) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
