/*
 * Supplies one piece of the activity's view-model machinery, chosen by kind: 0 the provider
 * factory, 1 the store, otherwise the creation extras.
 */
package app.categories

import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity

class ActivityViewModelSupplier(
    private val activity: CategoriesTreeActivity,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
