/*
 * Supplies one of the activity's view model parts on demand, chosen by action: 0 for the default
 * factory, 1 for the view model store and anything else for the default creation extras, and the
 * result is typed Any, so callers must cast it.
 */
package app.accountdetails

import eu.garlatra.customer.views.activities.accountDetails.AccountDetailsActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelDefaultsLambda(
    private val activity: AccountDetailsActivity,
    private val action: Int,
    ) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {

        return when(action){
            0 -> {
                activity.defaultViewModelProviderFactory
            }
            1 -> {
                activity.viewModelStore
            }
            else -> {
                activity.defaultViewModelCreationExtras
            }
        }

    }
}
