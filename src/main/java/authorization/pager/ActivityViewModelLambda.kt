/*
 * Returns one view model piece of the activity, chosen by index: 0 gives the default factory, 1
 * the view model store, and any other value the default creation extras.
 */
package authorization.pager

import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityViewModelLambda(@JvmField val activity: AuthorizationActivity, @JvmField val index: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {

        return when (index) {
            0 -> {

                activity.defaultViewModelProviderFactory
            }
            1 -> {
                activity.viewModelStore
            }
            else -> activity.defaultViewModelCreationExtras
        }

    }
}
