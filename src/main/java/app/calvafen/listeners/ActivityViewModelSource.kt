/*
 * Returns the activity's default view model factory for type 0, its view model store for type 1,
 * and its default creation extras otherwise.
 */
package app.calvafen.listeners

import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

class ActivityViewModelSource(
    private val activity: CalvaFenActivity,
    private val type: Int,
) : (() -> Any?) {

    override fun invoke(): Any? {
        return when (type) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
