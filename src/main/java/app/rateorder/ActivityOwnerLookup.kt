/*
 * Returns one of the rate-order activity's view-model inputs by mode: 0 gives the default factory,
 * 1 gives the view-model store, and any other mode gives the default creation extras, which are
 * the three inputs a ViewModelProvider takes.
 */
package app.rateorder

import eu.garlatra.customer.views.activities.rateOrder.RateOrderActivity
import kotlin.jvm.internal.Lambda

class ActivityOwnerLookup(
    val activity: RateOrderActivity,
    val mode: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
