/*
 * Supplies one of the activity's view model pieces on invoke, chosen by kind: 0 gives the default
 * factory, 1 the view model store, and any other kind the default creation extras.
 */
package account.addresses

import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelSource(
    @JvmField val activity: AccountAddressesActivity,
    @JvmField val kind: Int,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
