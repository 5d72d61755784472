/*
 * Returns one of the activity's view model pieces, chosen by mode: 0 gives the default factory, 1
 * the view model store, and any other the default creation extras. The return type is Any? so one
 * class covers all three.
 */
package accountdetails

import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity

class AccountDetailsViewModelProvider(
    private val activity: AccountDetailsEditActivity,
    private val mode: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
