/*
 * Returns, on invoke, one of PreferencesActivity's view-model inputs chosen by kind: 0 the
 * provider factory, 1 the store, and any other value the creation extras.
 */
package app.listeners

import eu.garlatra.customer.views.activities.quanomex.quanomexPreferences.PreferencesActivity

class ActivityViewModelGetter(
    private val activity: PreferencesActivity,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
