/*
 * Writes a Resource into one of the FavoritesViewModel streams, chosen by selector 0 to 5; any
 * other selector writes to generalState. It is set through value, which a LiveData-style holder
 * would allow only on the main thread.
 */
package app.favourites

import app.resource.Resource

class StateSetterLambda(val favoritesViewModel : FavoritesViewModel, val selector: Int) : Function1<Resource?, Unit> {
    override operator fun invoke(resources : Resource?) {
        when (selector) {
            0 -> favoritesViewModel.userUpdate.value = resources
            1 -> favoritesViewModel.amplitudeDetails.value = resources
            2 -> favoritesViewModel.cartCount.value = resources
            3 -> favoritesViewModel.favoriteResponse.value = resources
            4 -> favoritesViewModel.favoriteUpdate.value = resources
            5 -> favoritesViewModel.alertMessage.value = resources
            else -> favoritesViewModel.generalState.value = resources
        }
    }

}
