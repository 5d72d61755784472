/*
 * Zero-argument producer that, by type, returns the activity's default view-model factory (0), its
 * view-model store (1), or its default creation extras (any other value).
 */
package app.phoneverification

import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelProviderLambda(val activity: PhoneVerificationActivity, val type: Int): Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when(type) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
