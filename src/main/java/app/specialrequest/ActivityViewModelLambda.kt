/*
 * Supplies one of three view-model inputs from the activity when invoked, chosen by type: 0
 * returns the default provider factory, 1 the view-model store, and any other value the default
 * creation extras.
 */
package app.specialrequest

import eu.garlatra.customer.views.activities.specialRequest.SpecialRequestActivity
import kotlin.jvm.internal.Lambda

class ActivityViewModelLambda(val activity: SpecialRequestActivity, val type: Int) :
    Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (type) {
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
