/*
 * Returns, by kind, the activity's default view-model factory (0), its view-model store (1) or,
 * for any other kind, its default creation extras, typed only as Any.
 */
package app.commands

import eu.garlatra.customer.views.activities.main.MainActivity
import kotlin.jvm.internal.Lambda

class MainViewModelLambda(@JvmField val activity: MainActivity, @JvmField val kind: Int) :
    Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
