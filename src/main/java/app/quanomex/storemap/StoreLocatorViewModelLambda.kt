/*
 * Returns one of the activity's view-model pieces, chosen by arity: 0 gives the provider factory,
 * 1 the store, and any other value the creation extras.
 */
package app.quanomex.storemap

import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity

class StoreLocatorViewModelLambda(
    @JvmField val activity: StoreLocatorActivity,
    @JvmField val arity: Int
) : () -> Any? {
    override fun invoke(): Any? = when (arity) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
