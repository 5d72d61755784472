package app.store

import eu.garlatra.customer.views.activities.store.StoreActivity

/**
 * Supplies the activity's view-model factory, store or creation extras, chosen by [type].
 */
class StoreViewModelSupplier(
    val activity: StoreActivity,
    val type: Int
) : Function0<Any> {

    override fun invoke(): Any {
        // Type 0 gives the factory, 1 the store, and any other value gives the creation extras.
        return when (type) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
