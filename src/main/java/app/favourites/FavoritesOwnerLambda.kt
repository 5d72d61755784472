/*
 * Returns one of three values from the activity, chosen by selector: 0 gives the view model
 * factory, 1 the view model store, and any other value the creation extras.
 */
package app.favourites

import eu.garlatra.customer.views.activities.favourites.FavoritesActivity

import kotlin.jvm.internal.Lambda

class FavoritesOwnerLambda(val activity: FavoritesActivity, val selector: Int) :
    Lambda<Any>(0), Function0<Any> {
    override operator fun invoke(): Any {
        return when (selector) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
