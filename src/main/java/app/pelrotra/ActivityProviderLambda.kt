/*
 * Supplies one of the activity's view model pieces on demand, chosen by kind. Kind 0 gives the
 * default factory, 1 the view model store, and any other kind the default creation extras. Each
 * value is read from the activity at every call.
 */
package app.pelrotra

import eu.garlatra.customer.views.activities.quanomex.quanomexPelroTra.PelroTraActivity
import kotlin.jvm.internal.Lambda

class ActivityProviderLambda(val activity: PelroTraActivity, val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
