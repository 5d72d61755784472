/*
 * Supplies one view-model object from a SearchActivity, chosen by type: 0 gives the default
 * factory, 1 the ViewModelStore, and any other value the default creation extras.
 */
package search

import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

class ActivityViewModelSupplier : Function0<Any> {
    val activity: SearchActivity
    val type: Int

    constructor(activity: SearchActivity, type: Int) {
        this.type = type
        this.activity = activity
    }

    override fun invoke(): Any {
        // The declared return type is Any, so the caller must cast to whichever type its code
        // selects.
        when(type){
            0->{
                val defaultViewModelProviderFactory = activity.defaultViewModelProviderFactory
                return defaultViewModelProviderFactory

            }
            1->{
                val viewModelStore = activity.viewModelStore
                return viewModelStore

            }
            else-> {
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                return defaultViewModelCreationExtras

            }
        }
    }
}
